/*
 * Static helpers that talk to the cloud service over HTTP and turn its JSON replies into app
 * objects. Backup metadata is read with a GET that carries the stored account token as a session
 * cookie, and backup files are uploaded as multipart POSTs. Login, registration, password reset,
 * logout and the news feed send form-encoded POSTs through postForm or postFormDefault, which both
 * end in a shared Apache HttpClient routine. Account calls return a Pair of result and message id,
 * using "msg_999" when the request or parsing fails. A separate helper sends a Google Analytics
 * user-action event.
 */
package com.lorlebex.antivirus.utils;

import android.util.Log;
import android.util.Pair;

import com.google.android.gms.analytics.HitBuilders;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionType;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.data.FeedSlot;
import com.lorlebex.antivirus.data.NewsItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client for the cloud service: backup, login, registration, logout and news.
 */
public class CloudServiceClient {

    /**
     * Looks up the cloud copy for a category by asking the restore URL for JSON with size,
     * last_update and download_url. It returns null when the reply cannot be parsed. For example,
     * a network failure makes httpGet return "", so new JSONObject("") throws JSONException and
     * null comes back.
     */
    public static BackupRecord fetchBackupRecord(final ActionCategory category) {
        String token = AppDataHelper.getAccountToken();
        String url = buildCategoryUrl(ActionType.Restore, category, token);
        BackupRecord backupRecord = null;
        Log.d("AV", "Check cloud  " + url);
        try {
            String jsonStr = httpGet(url);
            Log.d("AV", "Return ----> \n" + jsonStr);
            JSONObject json = new JSONObject(jsonStr);
            // optLong gives 0 for a missing or non-numeric key, so an empty but valid reply such
            // as {} still yields a record with size 0 and time 0.
            long fileSize = json.optLong("size");
            long lastBackupTime = json.optLong("last_update");
            String downloadUrl = json.optString("download_url");
            // The last constructor argument is fixed at 0 for every record built here.
            backupRecord = new BackupRecord(lastBackupTime, ActionType.Restore, category, fileSize, 0);
            backupRecord.setDownloadUrl(downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return backupRecord;
    }

    /**
     * Maps Contact, Call_log and SMS to their endpoint paths under the server URL; the path is
     * chosen from the category alone.
     */
    private static String buildCategoryUrl(final ActionType actionType, final ActionCategory category, final String token) {
        String backupUrl = null;
        switch (category) {

            case Contact:
                backupUrl = AppConstants.getServerUrl() + "/serv/mdm/contacts/";
                break;
            case Call_log:
                backupUrl = AppConstants.getServerUrl() + "/serv/mdm/calllogs/";
                break;
            case SMS:
                backupUrl = AppConstants.getServerUrl() + "/serv/mdm/smses/";
                break;
            default:
                // Any other category leaves backupUrl null. In fetchBackupRecord that null reaches
                // new URL, which fails, so the caller gets a null record.
                Log.w("AV", "action category not available");
        }

        return backupUrl;
    }

    /**
     * Reads the whole response body as one string, sending the stored token as the sessionid
     * cookie. It returns "" whenever the URL is bad, the connection fails, or the server answers
     * with an error status that makes getInputStream throw.
     */
    private static String httpGet(String spec) {
        HttpURLConnection urlConnection = null;
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL(spec);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);

            String token = AppDataHelper.getAccountToken();
            urlConnection.setRequestProperty("Cookie", "sessionid=" + token);
            Log.e("AV", "Cookie: sessionid=<hidden>");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            // readLine drops line breaks, so a multi-line body is joined with no newlines. JSON
            // still parses after this.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (ClientProtocolException e) {
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success return and the fall-through to "", so the connection is
            // always released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return "";
    }

    /**
     * Uploads one backup file for a category and returns the server's "success" flag. It returns
     * false when no account token is stored, when the request throws, or when the reply is not
     * JSON.
     */
    public static boolean uploadBackup(final ActionCategory category, final String filePath, long lastUpdate) {
        File file = new File(filePath);
        boolean result = false;
        if (file != null) {
            String token = AppDataHelper.getAccountToken();
            String url = buildCategoryUrl(ActionType.BackUp, category, token);

            // Without a token nothing is sent and result stays false.
            if (token != null) {
                Log.d("AV", filePath + " backup to " + url);
                HttpPost httppost = new HttpPost(url);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse;

                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
                // The form carries the token, the caller's last_update value, and the file under
                // the category's key as its field name.
                entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                entityBuilder.addTextBody("token", token);
                entityBuilder.addTextBody("last_update", String.valueOf(lastUpdate));
                entityBuilder.addPart(category.getKey(), new FileBody(file));

                httppost.setEntity(entityBuilder.build());

                try {
                    httpResponse = httpclient.execute(httppost);
                    if (httpResponse != null) {
                        String jsonDataString = EntityUtils.toString(httpResponse.getEntity());
                        Log.d("AV", "Reply : ---> \n " + jsonDataString);
                        JSONObject jsonObject = new JSONObject(jsonDataString);
                        // optBoolean returns false when "success" is missing or not a boolean.
                        result = jsonObject.optBoolean("success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager frees this one-off client's
                    // connections; a new DefaultHttpClient is made for each upload.
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }
        return result;
    }

    /**
     * Sets JSON-accept and form-encoded headers and posts with a 3 s connect and 5 s socket
     * timeout. All failures are swallowed, so callers receive "" instead of an exception.
     */
    private static String postForm(final HttpPost httppost) {
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        int connec_timeout = 3000;
        int socket_timeout = 5000;
        return executePostSafely(httppost, connec_timeout, socket_timeout, null);
    }

    /**
     * Uses the same headers and timeouts as postForm, but network errors propagate as IOException
     * so the caller can handle them itself.
     */
    private static String postFormDefault(final HttpPost httppost) throws IOException, JSONException {
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        int connec_timeout = 3000;
        int socket_timeout = 5000;
        return executePost(httppost, connec_timeout, socket_timeout, null);
    }

    /**
     * Applies the timeouts to the request's own params, runs it on a fresh client and reads the
     * body to a string. The body is read inside the try, so it is fully consumed before the
     * finally block shuts the client down.
     */
    private static String executePost(final HttpPost httppost, final int connectionTimeout, final int socketTimeout, final String appID) throws IOException {

        HttpConnectionParams.setConnectionTimeout(httppost.getParams(), connectionTimeout);
        HttpConnectionParams.setSoTimeout(httppost.getParams(), socketTimeout);

        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse httpResponse;

        String jsonDataString = null;
        try {
            httpResponse = httpclient.execute(httppost);
            jsonDataString = EntityUtils.toString(httpResponse.getEntity());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return jsonDataString;

    }


    /**
     * Same request flow as executePost, but every exception is caught, logged, reported as an
     * analytics event and turned into "". The appID value is used only by the
     * FileNotFoundException branch.
     */
    private static String executePostSafely(final HttpPost httppost, final int connectionTimeout, final int socketTimeout, final String appID) {
        String jsonDataString = "";
        try {
            HttpConnectionParams.setConnectionTimeout(httppost.getParams(), connectionTimeout);
            HttpConnectionParams.setSoTimeout(httppost.getParams(), socketTimeout);

            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse httpResponse;

            try {
                httpResponse = httpclient.execute(httppost);
                jsonDataString = EntityUtils.toString(httpResponse.getEntity());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
        } catch (FileNotFoundException fe) {
            // On FileNotFoundException, appID is removed from the interest list and an
            // "upload_file_not_found" event is sent with the error and appID.
            Log.e("AV", "FNFE, remove " + appID + " from interest list");
            PackageUtils.removeInterest(appID);
            Log.e("AV", fe.getLocalizedMessage());

            Map<String, String> params = new HashMap<String, String>();
            params.put("error", fe.getMessage());
            params.put("md5", appID);
            AntivirusUtils.trackEvent("upload_file_not_found", params);
            jsonDataString = "";

        } catch (IOException e) {

            Map<String, String> params = new HashMap<String, String>();
            // Reports the request's "action" header if one is set, or "n/a" otherwise. The timeout
            // values in the event are fixed text and do not come from the arguments.
            params.put("post_action",httppost.getFirstHeader("action")==null ? "n/a" : httppost.getFirstHeader("action").toString());
            params.put("connection_to", "3000");
            params.put("socket_to", "5000");
            params.put("error", e.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", params);

            Log.e("AV", "========== NETWORK ERROR ========");
            e.printStackTrace();
            jsonDataString = "";
        } catch (Exception e) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("post_action",httppost.getFirstHeader("action")==null ? "n/a" : httppost.getFirstHeader("action").toString());
            params.put("connection_to", "3000");
            params.put("socket_to", "5000");
            params.put("error", e.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", params);

            Log.e("AV", "========== POST ERROR ========");
            e.printStackTrace();
            jsonDataString = "";
        }
        return jsonDataString;

    }

    /**
     * Logs in with a third-party access token by posting it and the email to the login URL for the
     * account type. The reply's msgid decides between an error message and a signed-in account.
     * Any failure returns a null account with "msg_999".
     */
    public static Pair<AccountInfo, String> loginWithProvider(final AccountType type, final String accesstoken, final String email) {
        HttpPost httppost = new HttpPost(AppConstants.loginUrls.get(type));
        Log.d("AV", "Posting to " + AppConstants.loginUrls.get(type));
        Log.d("AV", "accessToken :<hidden>");
        Log.d("AV", "email :" + email);

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("access_token", accesstoken));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            String jsonDataString = postForm(httppost);

            Log.d("AV", " return ---> \n " + jsonDataString);
            JSONObject json = new JSONObject(jsonDataString);
            String msgID = json.getString("msgid");
            // A msgid containing an x in either case marks a failed login; the server's "message"
            // text is returned in place of the id.
            if (msgID.contains("x") || msgID.contains("X")) {
                msgID = json.getString("message");
                return new Pair<AccountInfo, String>(null, msgID);
            } else {
                String fullName = json.getString("first_name") + " " + json.getString("last_name");
                // The concatenation is never null. It equals " " only when both first_name and
                // last_name are empty, and in that case displayName is used.
                if (fullName == null || fullName.equalsIgnoreCase(" ")) {
                    fullName = json.getString("displayName");
                }
                String userAC = json.getString("username");
                // For facebook accounts the email serves as the account name; other providers use
                // the username field.
                if (json.getString("oauth_provider").equals("facebook")) {
                    userAC = json.getString("email");
                }
                // The same request is posted a second time, and it is this second reply that
                // supplies the success flag, token and msgid. If it fails, postForm returns "" and
                // parsing yields "msg_999".
                String returnData = postForm(httppost);
                return parseLoginResultWithType(fullName, userAC, returnData, type);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<AccountInfo, String>(null, "msg_999");
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<AccountInfo, String>(null, "msg_999");
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<AccountInfo, String>(null, "msg_999");
        }

    }

    /**
     * Logs in with username and password. The username is used both as the display name and as the
     * account name. Network or JSON errors return a null account with "msg_999".
     */
    public static Pair<AccountInfo, String> login(final String username, final String password) {
        try {
            HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/serv/login/");
            Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/serv/login/");
            Log.d("AV", "username:" + username + ", password:<hidden>");
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("username", username));
            nameValuePairs.add(new BasicNameValuePair("password", password));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Execute HTTP Post Request
            String jsonDataString = postFormDefault(httppost);
            Log.d("AV", "login return -> " + jsonDataString);
            return parseLoginResult(username, username, jsonDataString);

        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<AccountInfo, String>(null, "msg_999");
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<AccountInfo, String>(null, "msg_999");
        }
    }

    /**
     * Builds an AccountInfo from the reply's token when "success" is true, and otherwise returns
     * null with the server's msgid. A missing key or text that is not JSON gives "msg_999".
     */
    private static Pair<AccountInfo, String> parseLoginResult(final String name, final String username, final String jsonDataString) {
        try {
            Log.d("AV", "login result: " + jsonDataString);

            JSONObject json = new JSONObject(jsonDataString);
            if (json.getBoolean("success")) {
                AccountInfo accountInfo = new AccountInfo(name, username, json.getString("token"));
                return new Pair<AccountInfo, String>(accountInfo, json.getString("msgid"));
            } else {
                return new Pair<AccountInfo, String>(null, json.getString("msgid"));
            }
        } catch (JSONException e) {
            return new Pair<AccountInfo, String>(null, "msg_999");
        }
    }

    /**
     * Same as parseLoginResult, but the AccountInfo also records which provider type signed in.
     */
    private static Pair<AccountInfo, String> parseLoginResultWithType(final String name, final String username, final String jsonDataString, final AccountType type) {
        try {
            Log.d("AV", "login result: " + jsonDataString);
            JSONObject json = new JSONObject(jsonDataString);
            if (json.getBoolean("success")) {
                AccountInfo accountInfo = new AccountInfo(name, username, json.getString("token"), type);
                return new Pair<AccountInfo, String>(accountInfo, json.getString("msgid"));
            } else {
                return new Pair<AccountInfo, String>(null, json.getString("msgid"));
            }
        } catch (JSONException e) {
            return new Pair<AccountInfo, String>(null, "msg_999");
        }
    }

    /**
     * Registers an account. The password is sent twice as password1 and password2, and the
     * device's language code (for example "en") is sent as locale. A network failure gives "",
     * which parseStatusReply turns into (false, "msg_999").
     */
    public static Pair<Boolean, String> register(final String username, final String password) {

        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/serv/register/");
        Log.d("AV", "Posting (" + username + ", to " + AppConstants.getServerUrl() + "/serv/register/");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("username", username));
        nameValuePairs.add(new BasicNameValuePair("password1", password));
        nameValuePairs.add(new BasicNameValuePair("password2", password));
        nameValuePairs.add(new BasicNameValuePair("locale", Locale.getDefault().getLanguage()));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            String jsonDataString = postForm(httppost);

            return parseStatusReply(jsonDataString);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }

    }

    /**
     * Reads "success" and "msgid" from a reply. If either key is missing or the text is not JSON,
     * including "", it returns (false, "msg_999").
     */
    private static Pair<Boolean, String> parseStatusReply(final String jsonDataString) {
        try {
            JSONObject json = new JSONObject(jsonDataString);
            boolean success = json.getBoolean("success");
            String msg = json.getString("msgid");
            return new Pair<Boolean, String>(success, msg);
        } catch (JSONException e) {
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * Asks the server to start a password reset for the email and returns its success flag and
     * msgid.
     */
    public static Pair<Boolean, String> requestPasswordReset(final String email) {

        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/serv/password/reset/");
        Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/serv/password/reset/");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("email", email));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            String jsonDataString = postForm(httppost);

            return parseStatusReply(jsonDataString);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }

    }

    /**
     * Logs out the given token on the server.
     */
    public static Pair<Boolean, String> logout(final String token) {

        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/serv/logout/");
        Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/serv/logout/");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("token", token));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            String jsonDataString = postForm(httppost);

            Pair<Boolean, String> r = parseStatusReply(jsonDataString);
            // The stored token and account JSON are cleared only after the server confirms. A
            // failed or unreachable logout leaves the local session in place.
            if (r.first) {
                AppDataHelper.setAccountToken(null);
                AppDataHelper.setAccountJson(null);
            }
            return r;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * Fetches news only when the locale starts with "en" or is exactly "zh_CN"; any other locale
     * gives (0, empty list). It returns the largest entry id together with the parsed items.
     * Parsing stops at the first bad entry and keeps the items already added.
     */
    public static Pair<Integer, List<NewsItem>> fetchNews() {
        List<NewsItem> newsList = new ArrayList<NewsItem>();
        int lastID = 0;
        if (AntivirusUtils.getLocaleString().startsWith("en") || AntivirusUtils.getLocaleString().equals("zh_CN")) {
            String jsonStr = fetchNewsJson(AntivirusUtils.getLocaleString());
            Log.d("AV", "[news]: " + jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonAry = jsonObject.getJSONArray("entries");
                for (int i = 0; i < jsonAry.length(); i++) {
                    JSONObject jO = jsonAry.getJSONObject(i);
                    int id = Integer.parseInt(jO.getString("id"));
                    // Keeps the running maximum, so ids 5, 9 and 7 give a lastID of 9 whatever
                    // their order. An id that is not numeric throws and ends the loop.
                    lastID = (id > lastID) ? id : lastID;
                    JSONArray keywordAry = jO.getJSONArray("keywords");
                    List<String> keywords = new ArrayList<String>();
                    for (int k = 0; k < keywordAry.length(); k++) {
                        keywords.add(keywordAry.get(k).toString());
                    }
                    JSONObject imageJSON = jO.getJSONObject("image");
                    NewsItem advisoryInfo = new NewsItem(jO.getString("id"), parseDate(jO.getString("date")), jO.getString("subject"), keywords, jO.getString("tagline"),
                            jO.getString("author"), jO.getString("source"), jO.getString("content"), imageJSON.getString("url"), null, null);

                    // set first news as top format
                    if (i == 0) {
                        // Only the first entry in reply order gets the top slot. The others keep
                        // whatever slot NewsItem gives by default.
                        advisoryInfo.setFeedSlot(FeedSlot.NewsTop);
                    }
                    newsList.add(advisoryInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<Integer, List<NewsItem>>(lastID, newsList);
    }

    /**
     * Parses a date in year/month/day form with slashes, using the device's default time zone.
     * Text that cannot be parsed is replaced by the current time, so the result is never null.
     */
    public static Date parseDate(String datevalue) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        Log.d("==date==", datevalue);
        try {
            date = df.parse(datevalue);

        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
            Log.d("==date==", date.toString());
        }
        return date;
    }


    /**
     * Posts to the news endpoint under the configured server URL. Returns "" on failure,
     * which leaves fetchNews with an empty list.
     */
    private static String fetchNewsJson(String language) {

        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/ucontent/");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/ucontent/ " + language);

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        // The caller passes the full locale string, such as "zh_CN", not just the language code.
        nameValuePairs.add(new BasicNameValuePair("locale", language));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            // postForm already turns network errors into "", so the final return only covers an
            // encoding failure.
            return postForm(httppost);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Sends one analytics event with the fixed category "User Action". The category argument
     * becomes the event action, the action argument becomes the label, and the value is 1.
     * Campaign parameters are attached when the app has campaign data.
     */
    public static void sendGaAction(String category, String action) {
        CampaignData campaignData = AntivirusApp.getCampaignData();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory("User Action")
                .setAction(category)
                .setLabel(action)
                .setValue(1);

        if (campaignData != null) {
            eventBuilder.setCampaignParamsFromUrl(campaignData.toString());
        }
        Log.d("AV", "send ga action, campaignData: " + (campaignData != null ? campaignData.toString() : campaignData));


        ((AntivirusApp) AntivirusApp.getApplication()).getTracker(AntivirusApp.TrackerName.GLOBAL_TRACKER)
                .send(eventBuilder.build());
    }
}
