/*
 * Wraps the app's HTTP calls to its server: URL categorisation, cloud backup lookup and upload,
 * password and social login, registration, password reset, logout, news fetching and an analytics
 * event. Most form posts go through httpGetForm, which sets JSON and form headers and calls
 * executePostSafe with 3000 ms connect and 5000 ms read timeouts, turning any failure into an
 * empty string. postFormSafe uses the same settings through executePost but lets IOException reach
 * the caller. Replies are parsed with org.json, and most failures come back as a null result or
 * the message id msg_999 rather than as exceptions. Backup calls read the account token from
 * AppDataHelper, and logout clears it on success.
 */
package com.lorlebex.antivirus.utils;

import android.util.Log;
import android.util.Pair;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TrackerType;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.data.FeedSlot;
import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.data.SocialAccount;
import com.lorlebex.antivirus.data.SocialProvider;
import com.lorlebex.antivirus.webfilter.CategoryFetcher;
import com.lorlebex.antivirus.webfilter.CategoryResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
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
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudApi {

    /**
     * Asks the shared CategoryFetcher for the category of the given URL; an IOException or
     * JSONException is printed and the method returns null instead.
     */
    public static CategoryResult lookupUrl(String url) {
        CategoryResult webCat = null;

        // App key for the web category service
        final String TLS_APP_KEY = "YOUR_APP_KEY";

        CategoryFetcher catFetcher = CategoryFetcher.getInstance();

        try {
            webCat = catFetcher.fetchCategory(TLS_APP_KEY, url);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return webCat;
    }

    /**
     * Reads the cloud backup record for one category. httpGet returns an empty string on any
     * failure, and new JSONObject("") throws JSONException, so a network error or an unsupported
     * category (null URL) yields null rather than a record.
     */
    public static BackupRecord getCloudRecord(BackupRestoreConstant.ActionCategory actionCategory) {

        String token = AppDataHelper.getAccountToken();

        // The endpoint is picked from the category alone; the token reaches the server through the
        // session cookie that httpGet sets.
        String url = buildBackupUrl(BackupRestoreConstant.ActionType.Restore, actionCategory, token);

        Log.d("AV", "Check cloud  " + url);

        BackupRecord record = null;

        String response = httpGet(url);
        Log.d("AV", "Return ----> \n" + response);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // optLong and optString fall back to 0 and an empty string, so a reply missing these
            // keys still produces a record, just with zero size and time and no download URL.
            long size = jsonObject.optLong("size");
            long lastUpdate = jsonObject.optLong("last_update");
            String downloadUrl = jsonObject.optString("download_url");
            record = new BackupRecord(lastUpdate, BackupRestoreConstant.ActionType.Restore, actionCategory, size, 0);
            record.setDownloadUrl(downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return record;
    }

    /**
     * Maps the three supported categories to their server endpoints; the action type and token do
     * not change the result, so backup and restore share one URL per category. Any other category
     * logs a warning and returns null.
     */
    private static String buildBackupUrl(BackupRestoreConstant.ActionType actionType, BackupRestoreConstant.ActionCategory actionCategory, String token) {
        String url = null;
        switch (actionCategory) {
            case Contact:
                url = AppConfig.getServerUrl() + "/serv/mdm/contacts/";
                break;
            case Call_log:
                url = AppConfig.getServerUrl() + "/serv/mdm/calllogs/";
                break;
            case SMS:
                url = AppConfig.getServerUrl() + "/serv/mdm/smses/";
                break;
            default:
                Log.w("AV", "action category not available");
        }

        return url;
    }

    /**
     * Performs a GET and returns the body with line breaks dropped, because readLine strips them
     * and the lines are appended directly. Any exception, including a null or malformed URL,
     * yields an empty string, so callers cannot tell an empty body from a failure.
     */
    private static String httpGet(String urlStr) {
        //The data we want
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout (5000 ms) is set here; reading has no explicit timeout.
            urlConnection.setConnectTimeout(5 * 1000);

            // The account token is sent as the sessionid cookie so the server can identify the
            // user on this GET.
            urlConnection.setRequestProperty("Cookie", "sessionid=" + AppDataHelper.getAccountToken());

            BufferedInputStream stream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (ClientProtocolException e) {
            return "";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Disconnect runs on both success and failure paths; urlConnection stays null only if
            // URL parsing or openConnection failed.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return buffer.toString();
    }

    /**
     * Uploads a backup file as a multipart POST and reports whether the server answered with
     * success true. It returns false when no token is stored, when the request or JSON parsing
     * fails, or when the reply lacks the success key, since optBoolean defaults to false.
     */
    public static boolean uploadBackup(BackupRestoreConstant.ActionCategory actionCategory, String path, long timestamp) {
        boolean success = false;
        File backupFile = new File(path);
        if (backupFile != null) {
            String token = AppDataHelper.getAccountToken();
            String url = buildBackupUrl(BackupRestoreConstant.ActionType.BackUp, actionCategory, token);
            if (token != null) {
                Log.d("AV", path + " backup to " + url);
                HttpPost httppost = new HttpPost(url);

                HttpClient httpClient = new DefaultHttpClient();
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
                entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                // add string field
                entityBuilder.addTextBody("token", token);
                entityBuilder.addTextBody("last_update", String.valueOf(timestamp));
                // The file part's field name comes from the category's key, alongside the token
                // and the timestamp text fields.
                entityBuilder.addPart(actionCategory.getKey(), new FileBody(backupFile));
                httppost.setEntity(entityBuilder.build());

                try {
                    HttpResponse resp = httpClient.execute(httppost);
                    if (resp != null) {
                        String strResult = EntityUtils.toString(resp.getEntity());
                        Log.d("AV", "Reply : ---> \n " + strResult);
                        JSONObject jsonObject = new JSONObject(strResult);
                        success = jsonObject.optBoolean("success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each call builds its own DefaultHttpClient, and shutting down its connection
                    // manager here releases its connections whatever the outcome.
                    httpClient.getConnectionManager().shutdown();
                }
            }

        }

        return success;
    }

    /**
     * Sends the given POST: marks it as a UTF-8 form that expects JSON and delegates to
     * executePostSafe with 3000 ms connect and 5000 ms read timeouts, so a failure comes back as
     * an empty string rather than an exception.
     */
    private static String httpGetForm(HttpPost httppost) {
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        return executePostSafe(httppost, 3 * 1000, 5 * 1000, null);
    }

    /**
     * Same headers and timeouts as httpGetForm, but goes through executePost, so network errors
     * propagate as IOException for the caller to handle.
     */
    private static String postFormSafe(HttpPost postReq) throws IOException {
        postReq.setHeader("Accept", "application/json");
        postReq.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return executePost(postReq, 3 * 1000, 5 * 1000, null);
    }

    /**
     * Applies the timeouts to the request's own parameters, executes it with a fresh client and
     * reads the whole reply entity as a string. Exceptions pass to the caller, while the finally
     * block still shuts the client down. The md5 argument is not read here.
     */
    private static String executePost(HttpPost postReq, int connectionTimeout, int socketTimeout, String md5) throws IOException {
        String result = "";

        HttpParams httpParameters = postReq.getParams();

        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = connectionTimeout;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = socketTimeout;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpclient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = null;
            httpResponse = httpclient.execute(postReq);

            HttpEntity resEntity = httpResponse.getEntity();
            // EntityUtils.toString consumes the entity fully, which has to happen before the
            // connection manager is shut down in the finally block.
            result = EntityUtils.toString(resEntity);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Like executePost but never throws: each failure is logged, reported through
     * AntivirusUtils.trackEvent and turned into an empty string. The md5 argument is used only in
     * the FileNotFoundException branch, to drop that entry from the interest list and tag the
     * event.
     */
    private static String executePostSafe(HttpPost postReq, int connectionTimeout, int socketTimeout, String md5) {
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpParams httpParameters = postReq.getParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = connectionTimeout;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = socketTimeout;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpResponse httpResponse = null;
            httpResponse = httpclient.execute(postReq);

            HttpEntity resEntity = httpResponse.getEntity();
            result = EntityUtils.toString(resEntity);
        } catch (FileNotFoundException e) {
            Log.e("AV", "FNFE, remove " + md5 + " from interest list");
            PackageUtils.removeInterest(md5);
            Log.e("AV", e.getLocalizedMessage());

            Map<String, String> infoMap = new java.util.HashMap<String, String>();
            infoMap.put("error", e.getMessage());
            infoMap.put("md5", md5);
            AntivirusUtils.trackEvent("upload_file_not_found", infoMap);
            result = "";

        } catch (IOException e) {
            Map<String, String> infoMap = new java.util.HashMap<String, String>();
            // The action header, if the caller set one, identifies which post failed; otherwise
            // the event records n/a.
            infoMap.put("post_action", postReq.getFirstHeader("action") == null ? "n/a" : postReq.getFirstHeader("action").toString());
            infoMap.put("connection_to", "3000");
            infoMap.put("socket_to", "5000");
            infoMap.put("error", e.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", infoMap);

            Log.e("AV", "========== NETWORK ERROR ========");
            e.printStackTrace();
            result = "";
        } catch (Exception e) {

            Map<String, String> infoMap = new java.util.HashMap<String, String>();
            infoMap.put("post_action", postReq.getFirstHeader("action") == null ? "n/a" : postReq.getFirstHeader("action").toString());
            infoMap.put("connection_to", "3000");
            infoMap.put("socket_to", "5000");
            infoMap.put("error", e.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", infoMap);

            Log.e("AV", "========== POST ERROR ========");
            e.printStackTrace();
            result = "";

        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Signs in through the provider's login URL with its access token and email. A msgid
     * containing x or X marks an error, and the server's message text is returned with a null
     * account. Otherwise the display and account names are built, the same form is posted again,
     * and that second reply's success, token and msgid decide the result. Any exception gives
     * (null, msg_999).
     */
    public static Pair<SocialAccount, String> socialLogin(SocialProvider provider, String accessToken, String email) {
        // post to login url

        HttpPost postReq = new HttpPost(AppConfig.loginUrls.get(provider));
        Log.d("AV", "Posting to " + AppConfig.loginUrls.get(provider));
        Log.d("AV", "email :" + email);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("access_token", accessToken));
        nvps.add(new BasicNameValuePair("email", email));

        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            String strResponse = httpGetForm(postReq);
            Log.d("AV", " return ---> \n " + strResponse);
            // httpGetForm returns an empty string on failure, which makes this constructor throw
            // JSONException and lands in the msg_999 branch.
            JSONObject jObject = new JSONObject(strResponse);

            String msgid = jObject.getString("msgid");
            if (msgid.contains("x") || msgid.contains("X")) {
                String s = jObject.getString("message");
                return new Pair<SocialAccount, String>(null, s);
            }

            String key = jObject.getString("oauth_provider");
            String firstName = jObject.getString("first_name");
            String lastName = jObject.getString("last_name");
            // Concatenation never gives null; with both names empty it gives a single space ("" +
            // " " + "" = " "), which triggers the displayName fallback.
            String username = (firstName + " " + lastName);
            if (username == null || username.equalsIgnoreCase(" ")) {
                username = jObject.getString("displayName");
            }
            String accountName = jObject.getString("username");

            // For accounts the server reports as facebook, the email replaces the username as the
            // account name.
            if (key.equals("facebook")) {
                accountName = jObject.getString("email");
            }

            // UrlEncodedFormEntity is repeatable, so the same request can be executed again with
            // the same body.
            String result = httpGetForm(postReq);
            return parseSocialLoginResult(username, accountName, result, provider);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<SocialAccount, String>(null, "msg_999");
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<SocialAccount, String>(null, "msg_999");
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<SocialAccount, String>(null, "msg_999");
        }
    }

    /**
     * Logs in with username and password. postFormSafe lets IOException through, so network
     * failures reach the catch below and give (null, msg_999); the username serves as both name
     * and email of the account.
     */
    public static Pair<SocialAccount, String> login(String username, String password) {
        HttpPost postReq;
        try {
            postReq = new HttpPost(AppConfig.getServerUrl() + "/serv/login/");
            Log.d("AV", "Posting to " + AppConfig.getServerUrl() + "/serv/login/");
            Log.d("AV", "username:" + username);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("username", username));
            nvps.add(new BasicNameValuePair("password", password));

            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            String result = postFormSafe(postReq);
            Log.d("AV", "login return -> " + result);

            return parseLoginResult(username, username, result);
        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<SocialAccount, String>(null, "msg_999");
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<SocialAccount, String>(null, "msg_999");
        }
    }

    /**
     * Builds the account from success and token, while a false success returns just the server's
     * msgid. Any parse error, including an empty reply or a missing token, is caught here and
     * becomes msg_999, so this body does not actually throw the declared JSONException.
     */
    private static Pair<SocialAccount, String> parseLoginResult(String name, String email, String json) throws JSONException {
        try {
            Log.d("AV", "login result: " + json);
            JSONObject jObject = new JSONObject(json);
            boolean success = jObject.getBoolean("success");

            if (success) {
                SocialAccount account = new SocialAccount(name, email, jObject.getString("token"));
                return new Pair<SocialAccount, String>(account, jObject.getString("msgid"));
            } else {
                return new Pair<SocialAccount, String>(null, jObject.getString("msgid"));
            }
        } catch (JSONException e) {
            return new Pair<SocialAccount, String>(null, "msg_999");
        }
    }

    /**
     * Same as parseLoginResult but tags the account with the provider that was used.
     */
    private static Pair<SocialAccount, String> parseSocialLoginResult(String name, String email, String json, SocialProvider provider) {
        try {
            Log.d("AV", "login result: " + json);
            JSONObject jObject = new JSONObject(json);
            boolean success = jObject.getBoolean("success");

            if (success) {
                SocialAccount account = new SocialAccount(name, email, jObject.getString("token"), provider);
                return new Pair<SocialAccount, String>(account, jObject.getString("msgid"));
            } else {
                return new Pair<SocialAccount, String>(null, jObject.getString("msgid"));
            }
        } catch (JSONException e) {
            return new Pair<SocialAccount, String>(null, "msg_999");
        }
    }

    /**
     * Registers an account; the same password fills both confirmation fields and the device's
     * language code is sent as locale. The reply is reduced by parseMsgResult to its success flag
     * and msgid.
     */
    public static Pair<Boolean, String> register(String username, String password) {
        HttpPost postReq = new HttpPost(AppConfig.getServerUrl() + "/serv/register/");
        Log.d("AV", "Posting (" + username + ", to " + AppConfig.getServerUrl() + "/serv/register/");

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("username", username));
        nvps.add(new BasicNameValuePair("password1", password));
        nvps.add(new BasicNameValuePair("password2", password));
        nvps.add(new BasicNameValuePair("locale", Locale.getDefault().getLanguage()));
        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            String result = httpGetForm(postReq);
            return parseMsgResult(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * A reply missing msgid or success, or the empty string from a failed post, gives (false,
     * msg_999).
     */
    private static Pair<Boolean, String> parseMsgResult(String json) {
        try {
            JSONObject jObject = new JSONObject(json);
            String msgid = jObject.getString("msgid");
            boolean sucess = jObject.getBoolean("success");
            return new Pair<Boolean, String>(sucess, msgid);
        } catch (JSONException e) {
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * Requests a password reset for the email; the outcome is the server's success flag and msgid.
     */
    public static Pair<Boolean, String> resetPassword(String email) {
        HttpPost postReq = new HttpPost(AppConfig.getServerUrl() + "/serv/password/reset/");
        Log.d("AV", "Posting to " + AppConfig.getServerUrl() + "/serv/password/reset/");

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("email", email));
        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            String result = httpGetForm(postReq);
            return parseMsgResult(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * Logs out the given token on the server and clears the stored token and username only when
     * the server reports success, so a failed call leaves the local session in place.
     */
    public static Pair<Boolean, String> logout(String token) {
        HttpPost postReq = new HttpPost(AppConfig.getServerUrl() + "/serv/logout/");
        Log.d("AV", "Posting to " + AppConfig.getServerUrl() + "/serv/logout/");

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("token", token));
        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            String result = httpGetForm(postReq);
            Pair<Boolean, String> pair = parseMsgResult(result);
            if (pair.first) {
                AppDataHelper.setAccountToken(null);
                AppDataHelper.setAccountUsername(null);
            }
            return pair;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "msg_999");
        }
    }

    /**
     * Fetches news only for locales starting with en or equal to zh_CN; other locales return id 0
     * and an empty list without any request. The returned integer is the largest entry id seen.
     */
    public static Pair<Integer, List<NewsItem>> getNews() {
        List<NewsItem> list = new ArrayList<NewsItem>();
        int newsId = 0;
        if (AntivirusUtils.getLocaleString().startsWith("en") || AntivirusUtils.getLocaleString().equals("zh_CN")) {
            String json = fetchNews(AntivirusUtils.getLocaleString());
            Log.d("AV", "[news]: " + json);
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray jArray = obj.getJSONArray("entries");
                // The catch sits outside the loop, so a bad entry stops parsing there but entries
                // already added are still returned.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jo = jArray.getJSONObject(i);
                    int id = Integer.parseInt(jo.getString("id"));
                    // Keeps the running maximum: ids 3, 7 and 5 in that order leave newsId at 7.
                    newsId = id > newsId ? id : newsId;

                    List<String> keywords = new ArrayList<String>();
                    JSONArray keywordsJson = jo.getJSONArray("keywords");
                    for (int j = 0; j < keywordsJson.length(); j++)
                        keywords.add(keywordsJson.get(j).toString());

                    JSONObject imageJson = jo.getJSONObject("image");

                    NewsItem item = new NewsItem(jo.getString("id"), parseDate(jo.getString("date"))
                            , jo.getString("subject"), keywords, jo.getString("tagline")
                            , jo.getString("author"), jo.getString("source"), jo.getString("content")
                            , imageJson.getString("url"), null, null);

                    // Only the first entry in server order is placed in the NewsTop slot.
                    if (i == 0)
                        item.setFeedSlot(FeedSlot.NewsTop);
                    list.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new Pair<Integer, List<NewsItem>>(newsId, list);
    }

    /**
     * Parses dates written as year/month/day with slashes, using the default locale; unparseable
     * input returns the current time instead of null.
     */
    public static Date parseDate(String d) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        Log.d("==date==", d);
        try {
            date = format1.parse(d);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
            Log.d("==date==", date.toString());
        }
        return date;
    }

    /**
     * Posts the locale to the content endpoint and returns the raw reply; an encoding error or a
     * failed post yields an empty string, which getNews then fails to parse, giving no entries.
     */
    private static String fetchNews(String locale) {
        String responseText = "";
        HttpPost postReq = new HttpPost(AppConfig.getServerUrl() + "/ucontent/");
        postReq.setHeader("Accept", "application/json");
        postReq.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Log.d("AV", "Posting to " + AppConfig.getServerUrl() + "/ucontent/ " + locale);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("locale", locale));
        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            responseText = httpGetForm(postReq);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return responseText;
    }

    /**
     * Sends a user-action analytics event through the global tracker, adding the campaign data
     * string only when the app has one.
     */
    public static void sendGaAction(String category, String action) {
        CampaignData campaignData = AntivirusApp.getCampaignData();

        com.google.android.gms.analytics.j builder = new com.google.android.gms.analytics.j()
                .a("User Action")//Category
                .b(category) //Action
                .c(action)//Label
                .a(1l); //value

        // Without campaign data the event is sent with only the fields set above.
        if (campaignData != null) {
            builder.d(campaignData.toString());
        }
        Log.d("AV", "send ga action, campaignData: " + (campaignData != null ? campaignData.toString() : campaignData));
        ((AntivirusApp) AntivirusApp.getAppInstance()).getTracker(TrackerType.GLOBAL_TRACKER).a(builder.a());

    }
}
