/*
 * Collects facts about installed Android packages (labels, APK paths, sizes, signing certificates,
 * file digests) and exchanges them with remote servers through Apache HttpClient POSTs and plain
 * URL reads. In the scan path, package lists from getInstalledPackages or filterUserPackages
 * become NewAppInfo records through buildLiteAppInfo or populateAppInfo. askServer sends their
 * MD5s, and parseAskResult maps the md5s the server returns back to apps held in the data store.
 * Such apps can be kept as an interest list: one JSON string under a single shared-preferences
 * key, read by loadInterestList and rewritten whole by persistInterestList. executePost drops an
 * entry from that list when an upload's file is missing. Other helpers format byte counts, post
 * event records, compare the app's version with the server's, and find the foreground package.
 */
package com.lorlebex.antivirus.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.DataCollectionRecord;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.ScanResult2;
import com.lorlebex.antivirus.data.event.Event;
import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.AppInfo;

import io.fabric.sdk.android.InitializationException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers; most methods take their Context from AntivirusApp.getAppContext()
 * rather than a parameter, so they need the application to be set up first.
 */
public class PackageUtils {

    static boolean enabled = true;

    /**
     * Asks the package manager for every package with permissions and providers filled in. A
     * RuntimeException from that call is retried after a 100 ms sleep, at most three tries in all.
     * After the third failure an empty mutable list is returned, so callers never receive null.
     */
    public static List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> packages;

        Context context = AntivirusApp.getAppContext();

        int tries = 0;
        while (tries < 3) {
            try {
                packages = context.getPackageManager().getInstalledPackages(
                        PackageManager.GET_PERMISSIONS
                                | PackageManager.GET_PROVIDERS);
                Log.d("AV",
                        "==> Total installed packages: " + packages.size());
                return packages;
            } catch (RuntimeException re) {
                try {
                    // An interrupted sleep is ignored and still counts as a try, so the loop
                    // always ends after three attempts.
                    Thread.sleep(100);
                } catch (Exception e1) {
                }
                tries++;
            }
        }
        packages = new ArrayList<>();
        return packages;
    }

    /**
     * Returns the app's icon rescaled to 72 by 72 pixels, or null if the package cannot be found.
     */
    public static Drawable getAppIcon(String packageName) {
        Drawable icon = null;

        Context context = AntivirusApp.getAppContext();
        try {
            // The icon is assigned before the cast below, so a drawable that is not a
            // BitmapDrawable makes the cast throw, and the catch leaves that unscaled drawable as
            // the result instead of null.
            icon = context.getPackageManager().getApplicationIcon(packageName);

            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            // The final false picks nearest-neighbour scaling instead of bilinear filtering.
            Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap, 72, 72, false);
            icon = new BitmapDrawable(context.getResources(), bitmapNew);

        } catch (Exception e) {
        }
        return icon;
    }

    /**
     * Form app info object by using package info and package manager
     *
     * @param context     context used to get the package manager
     * @param packageInfo populate from local app
     * @return the app info, or null if it could not be built
     */
    public static NewAppInfo buildLiteAppInfo(final Context context, final PackageInfo packageInfo) {
        // Unlike populateAppInfo, this lighter builder does not read the APK to compute a digest,
        // so the md5 field stays unset. Any exception, such as a missing applicationInfo or an
        // unreadable label, makes the method return null.
        NewAppInfo appInfo = null;
        try {
            final CharSequence appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
            appInfo = new NewAppInfo(appName.toString(), packageInfo.packageName);
            appInfo.setApkPath(packageInfo.applicationInfo.publicSourceDir);
            // The size is the APK file length in bytes; File.length() gives 0 when the path does
            // not exist and does not throw.
            appInfo.setSize((new File(appInfo.getApkPath())).length());
            // Status -1 is the same initial value populateAppInfo sets.
            appInfo.setStatus(-1);
            // The category field is reused to carry the version name.
            appInfo.setCategory(packageInfo.versionName);  // version name
            appInfo.setLastUpdate(packageInfo.lastUpdateTime);

            appInfo.setSystemApp(isSystemApp(packageInfo));
            Log.d("AV", "populateAppInfoLite " + packageInfo.packageName + " " + appInfo.getApkPath());
            // This makes a second package-manager query, this time for signatures, keyed by the
            // package name stored on appInfo.
            loadCertificates(context, appInfo);
            // MD5 is not computed here
        } catch (final Exception e) {
            Log.d("AV", "pkgName: " + packageInfo.packageName);
            appInfo = null;
        }
        return appInfo;
    }

    /**
     * Determine whether the app is a system app
     */
    public static boolean isSystemApp(PackageInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is set, meaning the app is part of the system image,
        // including preinstalled apps that have since been updated.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns the installed version name, or "" when the package is not installed. The package's
     * own versionName may also be null.
     */
    public static String getVersionName(String pkgName) {
        String vn = "";
        Context context = AntivirusApp.getAppContext();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo;
            pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
            vn = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return vn;
    }

    public static String extractHost(String pemIssuer) {
        String s = null;
        try {
            URL url = new URL(pemIssuer);
            s = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Loads the persisted list, drops the first entry whose md5 matches regardless of letter case,
     * and writes the list back. Leaving the loop right after remove() keeps the iterator from
     * failing on the changed list. The list is written back even when nothing matched, and
     * persistInterestList then refreshes each size from the data store.
     */
    public static void removeInterest(final String md5) {
        Log.d("AV", "removing interest of md5: " + md5);
        List<NewAppInfo> interestList = loadInterestList();
        for (NewAppInfo appInfo : interestList) {
            if (appInfo.getMd5().equalsIgnoreCase(md5)) {
                interestList.remove(appInfo);
                break;
            }
        }
        persistInterestList(interestList);
    }


    public static List<NewAppInfo> loadInterestList() {
        System.currentTimeMillis();
        SharedPreferences mPrefs = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
        // "[]" is the default, so an empty or never-written preference parses to an empty list.
        String record = mPrefs.getString("interest_list", "[]");
        return parseInterestList(record);
    }

    /**
     * Parses the persisted json record of the interest list
     */
    private static List<NewAppInfo> parseInterestList(String record) {
        System.currentTimeMillis();
        List<NewAppInfo> resultList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(record);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only md5, path and size are restored; label and package name stay empty strings.
                NewAppInfo appInfo = new NewAppInfo("", "");
                appInfo.setMd5(jsonObject.getString("md5"));
                appInfo.setApkPath(jsonObject.getString("apkPath"));
                appInfo.setSize(jsonObject.getLong("size"));
                resultList.add(appInfo);
            }
            // The order comes from InterestComparator, applied on every load.
            Collections.sort(resultList, new InterestComparator());

        } catch (JSONException e) {
            Log.d("AV", "[persist-interest-map] - parsing error of: " + record);
        }

        return resultList;
    }


    /**
     * Persist the md5, apk path and size of each app to shared preference in the form of json
     *
     * @param interestSet the apps to be persisted
     */
    public static void persistInterestList(List<NewAppInfo> interestSet) {
        if (interestSet != null) {
            long start = System.currentTimeMillis();
            Context context = AntivirusApp.getAppContext();
            Log.d("AV", "--> persist interest set of " + interestSet.size());
            JSONArray jsonArray = new JSONArray();
            for (NewAppInfo list : interestSet) {
                Log.d("AV", "item: (" + list + ")");
            }
            for (NewAppInfo appInfo : interestSet) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (appInfo == null) {
                        Log.e("AV", "appInfo is null");
                    } else {
                        String md5 = appInfo.getMd5();
                        jsonObject.put("md5", md5);
                        jsonObject.put("apkPath", appInfo.getApkPath());
                        jsonObject.put("size", AntivirusApp.getDataStore().getApkSizeByMd5(md5));
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    Log.d("AV", "JSON error");
                }
            }

            // persist to shared preferences
            SharedPreferences mPrefs = context.getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("interest_list", jsonArray.toString());
            Log.d("AV", "generated json " + jsonArray.toString());
            // commit() writes synchronously, so the new list is on disk before this method
            // returns.
            editor.commit();
            Log.d("PROF", "persistInterestList takes: " + (System.currentTimeMillis() - start) + " milliseconds.");
        }
    }

    /**
     * Reads the signing certificates of appInfo's package and stores their issuer, validity
     * window, and serial number. Validity times are converted from milliseconds to whole seconds,
     * so a notBefore of 1500999 ms becomes 1500. The serial number is written in lowercase hex. A
     * list is always set on appInfo: it is empty if the package is missing, and holds the
     * certificates parsed so far if a later one fails.
     */
    public static void loadCertificates(final Context context, final NewAppInfo appInfo) {
        final String packageName = appInfo.getPackageName();

        final List<AppCertificate> certs = new ArrayList<>();
        try {
            final CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            final PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // GET_SIGNATURES gives the signature blobs, each the DER encoding of an X.509
            // certificate, which is why it can be fed straight to the certificate factory.
            final Signature[] signatures = packageInfo.signatures;

            for (final Signature sig : signatures) {
                final byte[] signatureBytes = sig.toByteArray();

                final ByteArrayInputStream is = new ByteArrayInputStream(signatureBytes);
                final X509Certificate cert = (X509Certificate) certFactory.generateCertificate(is);

                final AppCertificate appCert = new AppCertificate();
                appCert.setPemIssuer(cert.getIssuerDN().toString());
                appCert.setPemStartDate(cert.getNotBefore().getTime() / 1000);
                appCert.setPemExpiredDate(cert.getNotAfter().getTime() / 1000);
                appCert.setPemSerialNumber(cert.getSerialNumber().toString(16));
                certs.add(appCert);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e("AV", "[ackage name not found");
        } catch (final CertificateException e) {
            Log.e("AV", "certificate error");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        appInfo.setCertificates(certs);
    }

    /**
     * Compute the MD5 of input file
     */
    public static String getFileMd5(File file) {
        // Returns a 32-character uppercase hex MD5 of the file's contents, or null on any error.
        return computeDigest(file, "MD5");
    }

    /**
     * Compute the digest of input file based on algorithm to take, could be md5, sha1, etc.
     *
     * @param file          input file to be computed digest
     * @param algorithmName digest algorithm, like MD5, SHA1, etc.
     * @return the upper case hex digest, or null on error
     */
    private static String computeDigest(File file, String algorithmName) {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance(algorithmName);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AV", "Exception while getting Digest", e);
            return null;
        } catch (InitializationException e) {
            Log.e("AV", "Exception while getting Digest", e);
            return null;
        } catch (ExceptionInInitializerError e) {
            Log.e("AV", "Exception while getting Digest", e);
            return null;
        }

        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("AV", "Exception while getting FileInputStream", e);
            Map<String, String> params = new HashMap<>();
            // The null check keeps the event report from throwing on a null file.
            params.put("file_name", file == null ? "null" : file.getName());
            params.put("error", "FileNotFoundException");
            AntivirusUtils.trackEvent("error_md5", params);
            return null;
        }

        byte[] byteArray = new byte[8192];

        int byteCount;

        try {
            // read() returns -1 at end of stream. Because the loop stops at any count of zero or
            // less, a zero-length read also ends it.
            while ((byteCount = fis.read(byteArray)) > 0) {
                digester.update(byteArray, 0, byteCount);
            }
        } catch (IOException e) {
            Map<String, String> params = new HashMap<>();
            params.put("file_name", file == null ? "null" : file.getName());
            params.put("error", "IOException");
            AntivirusUtils.trackEvent("error_md5", params);
            return null;
        } finally {
            try {
                // fis is always open here: when opening failed, the method has already returned.
                fis.close();
            } catch (IOException e) {
                Log.e("AV", "Exception on closing MD5 input stream " + e);
            }
        }
        byte[] bytes = digester.digest();
        // BigInteger drops leading zero bytes, so "%32s" left-pads with spaces and replace turns
        // them into zeros. For example, a digest whose first byte is 0x0A gives a 31-character hex
        // string starting with "a", which becomes "0A..." after padding and upper-casing.
        // Locale.US keeps the upper-casing independent of the device language.
        return String.format("%32s", new BigInteger(1, bytes).toString(16)).replace(' ', '0').toUpperCase(Locale.US);
    }

    /**
     * Scales the byte count to the largest binary unit it reaches and rounds to a whole number
     * with DecimalFormat's default half-even rounding. For example, 1536 bytes is 1.5 KB and shows
     * as "2 KB", while 2560 bytes is 2.5 KB and shows as "2 KB". Suffixes come from string
     * resources when a context exists, otherwise from English literals.
     */
    public static String formatSize(long size) {
        String suffix = "Bytes";
        double formattedSize = size;

        DecimalFormat df = new DecimalFormat("###");

        Context context = AntivirusApp.getAppContext();
        if (context != null) {
            suffix = context.getResources().getString(R.string.bytes);
        }

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the comparison with the
        // long size is exact.
        if (size >= (1024 * 1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.gb) : "GB";
            formattedSize = (double) size / (1024 * 1024 * 1024);
        } else if (size >= (1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.mb) : "MB";
            formattedSize = (double) size / (1024 * 1024);
        } else if (size >= (1024)) {
            suffix = context != null ? context.getResources().getString(R.string.kb) : "KB";
            formattedSize = (double) size / (1024);
        }

        return df.format(formattedSize) + " " + suffix;
    }


    /**
     * Sets JSON-accept and form-encoding headers, then posts with a 3 s connect and 5 s read
     * timeout. It passes no md5, so a FileNotFoundException removes nothing from the interest
     * list.
     */
    public static String postWithDefaults(HttpPost httppost) {
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return executePost(httppost, 3000, 5000, null);
    }

    /**
     * Returns the response body as text, or "" if the request fails in any way. Timeouts are in
     * milliseconds. upload_file carries the md5 of the file being uploaded, or null. Every failure
     * is reported as a tracked event instead of being thrown.
     */
    public static String executePost(HttpPost httppost, int connectionTimeout, int socketTimeout, String upload_file) {
        String line = "";
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams httpParameters = httppost.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
            HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
            HttpResponse response = client.execute(httppost);
            line = EntityUtils.toString(response.getEntity());
        } catch (FileNotFoundException fe) {
            Log.e("AV", "FNFE, remove " + upload_file + " from interest list");
            removeInterest(upload_file);
            Log.d("AV", fe.getLocalizedMessage());
            Map<String, String> params = new HashMap<>();
            params.put("error", fe.getMessage());
            params.put("md5", upload_file);
            AntivirusUtils.trackEvent("upload_file_not_found", params);
        } catch (IOException ie) {
            Map<String, String> params = new HashMap<>();
            params.put("post_action", httppost.getFirstHeader("action") == null ? "n/a" : httppost.getFirstHeader("action").toString());
            params.put("connection_to", String.valueOf(connectionTimeout));
            params.put("socket_to", String.valueOf(socketTimeout));
            params.put("error", ie.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", params);
            Log.e("AV", "========== NETWORK ERROR ========");
            ie.printStackTrace();
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("post_action", httppost.getFirstHeader("action") == null ? "n/a" : httppost.getFirstHeader("action").toString());
            params.put("connection_to", String.valueOf(connectionTimeout));
            params.put("socket_to", String.valueOf(socketTimeout));
            params.put("error", e.getMessage());
            AntivirusUtils.trackEvent("post_lorlebex_error", params);
            Log.e("AV", "========== POST ERROR ========");
            e.printStackTrace();
        } finally {
            // Each call builds its own client, so shutting its connection manager down here
            // releases its connections on both success and failure.
            client.getConnectionManager().shutdown();
        }
        return line;
    }

    /**
     * Get package info of an app
     *
     * @param pkgName package name
     * @return the package info, or null if the package is not installed
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        //detect installed app
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS
                    | PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * Make an AppInfo object
     */
    public static NewAppInfo populateAppInfo(Context context, PackageInfo info) {
        Log.d("AV", "=====> populating ...");
        String appName = info != null && info.applicationInfo != null ? info.applicationInfo.loadLabel(context.getPackageManager()).toString() : "unknown";
        String pkgName = info == null ? "unknown" : info.packageName;
        NewAppInfo newAppInfo = new NewAppInfo(appName, pkgName);

        if (info != null && info.applicationInfo != null) {
            newAppInfo.setApkPath(info.applicationInfo.publicSourceDir);
        }

        // Without an APK path, md5 and size stay unset and an "error_apk_path_null" event records
        // the package name.
        if (newAppInfo.getApkPath() != null) {
            // calculate MD5
            File file = new File(newAppInfo.getApkPath());
            String md5 = getFileMd5(file);
            newAppInfo.setMd5(md5);
            newAppInfo.setSize(file.length());
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", newAppInfo.getPackageName());
            AntivirusUtils.trackEvent("error_apk_path_null", params);
        }

        newAppInfo.setStatus(-1);
        newAppInfo.setCategory(info.versionName);  // version name
        newAppInfo.setLastUpdate(info.lastUpdateTime);

        newAppInfo.setSystemApp(isSystemApp(info));
        loadCertificates(context, newAppInfo);

        return newAppInfo;
    }

    /**
     * Posts the MD5 of each non-null app as a JSON array in the "data" form field, along with the
     * client key and a transformed Android ID, to the /v2/ask endpoint. Returns the raw response
     * body, or "" on failure. parseAskResult turns the body into a result.
     */
    public static String askServer(String deviceId, List<NewAppInfo> appInfoList) {
        HttpPost httppost = new HttpPost(AppConstants.slaBaseUrl + "/v2/ask");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Log.d("AV", "Posting to " + AppConstants.slaBaseUrl + "/v2/ask");

        JSONArray jsonArray = new JSONArray();
        for (AppInfo appInfo : appInfoList) {
            if (appInfo != null) {
                jsonArray.put(appInfo.getMd5());
                Log.d("AV", "apk ask " + appInfo.getPackageName() + " " + appInfo.getApkPath() + " " + appInfo.getMd5());
            }
        }
        AntivirusUtils.getSlaClientKey();
        String result = "";

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("apikey", AntivirusUtils.getSlaClientKey()));
        nameValuePairs.add(new BasicNameValuePair("aid", AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()))));
        nameValuePairs.add(new BasicNameValuePair("data", jsonArray.toString()));
        Log.d("AV", "ASK api payload: " + jsonArray.toString());
        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            result = postWithDefaults(httppost);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Parse ask string into ScanResult
     */
    public static ScanResult2 parseAskResult(final String askResultStr) {
        Log.d("AV", "[ask result] " + askResultStr);
        ScanResult2 scanResult = new ScanResult2();
        if (!TextUtils.isEmpty(askResultStr)) {
            boolean result;
            String message;
            NewAppInfo appInfo;
            List<NewAppInfo> appInfoList = new ArrayList<>();

            try {
                // Check for interested apps
                JSONObject resultObject = new JSONObject(askResultStr);
                result = resultObject.getBoolean("success");
                message = resultObject.getString("msgid");

                scanResult.setSuccess(result);
                scanResult.setMessage(message);
                scanResult.setApps(appInfoList);

                if (resultObject.has("results")) {
                    JSONArray resultArray = resultObject.getJSONArray("results");
                    // result are md5s which server is interested in, in the form ["113324","4333434"]
                    for (int i = 0; i < resultArray.length(); i++) {
                        String apkMd5 = resultArray.getString(i);
                        if (apkMd5 != null && apkMd5.length() != 0) {
                            appInfo = AntivirusApp.getDataStore().getAppInfoByMd5(apkMd5);
                            if (appInfo != null) {
                                appInfoList.add(appInfo);
                                Log.d("AV", "putting (" + appInfo + ")");
                            } else {
                                Log.d("AV", "appInfo si null");
                            }
                        }
                    }
                    Log.d("AV", "Parse ask results, total interest apps: (" + appInfoList.size() + ")");
                }
                else {
                    Log.d("AV", "server has no interest in your apks");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("AV", "[ask] - parsing error of: " + askResultStr);
            }
        }

        return scanResult;
    }


    /**
     * Check if Wifi network is connected
     */
    public static boolean isNetworkConnected() {
        final ConnectivityManager conMgr = (ConnectivityManager) AntivirusApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked; a device online through mobile data alone gets false.
        return conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }


    /**
     * Sends the file as a multipart form with the client key and transformed Android ID, using the
     * 30 s / 50 s timeouts. md5 is handed to executePost so a vanished file removes its
     * interest-list entry. Returns the response body, or "" on failure.
     */
    public static String uploadFile(String did, File file, String md5) {
        Log.d("AV", "[uploadLorleBex] deviceId: " + did + ", md5: " + md5);
        String result = "";
        try {
            HttpPost profilePost = new HttpPost(AppConstants.slaBaseUrl + "/v2/upload");
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            AntivirusUtils.getSlaClientKey();
            Charset.forName("UTF-8");
            reqEntity.addPart("apikey", new StringBody(AntivirusUtils.getSlaClientKey()));
            reqEntity.addPart("aid", new StringBody(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()))));
            reqEntity.addPart("file", new FileBody(file));
            profilePost.setEntity(reqEntity);

            result = postWithLongTimeout(profilePost, md5);
            Log.d("AV", "upload response: " + result);
        } catch (UnsupportedEncodingException e) {
            Log.e("AV", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    private static String postWithLongTimeout(HttpPost httppost, String md5) {
        return executePost(httppost, 30000, 50000, md5);
    }

    /**
     * Returns a new list holding only packages without FLAG_SYSTEM, in their original order; the
     * input list is not changed.
     */
    public static List<PackageInfo> filterUserPackages(List<PackageInfo> allPackages) {
        List<PackageInfo> list = new ArrayList<>();
        for (PackageInfo app : allPackages) {
            if (!PackageUtils.isSystemApp(app)) {
                list.add(app);
            }
        }
        return list;
    }


    /**
     * Reads JSON from the server's /app/version path and returns the pair (version_code, url).
     * "desc" is read only to require it, since getString throws when the key is missing. Any
     * network or parse failure returns null.
     */
    public static Pair<Integer, String> fetchLatestVersion() {
        Pair result = null;
        try {
            String versionUrl = AppConfig.getServerUrl() + "/app/version";
            String content = fetchUrl(versionUrl);

            JSONObject jobj = new JSONObject(content);
            int version = jobj.getInt("version_code");
            String url = jobj.getString("url");
            jobj.getString("desc");
            result = new Pair<Integer, String>(version, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the update URL when the server's version code is greater than the installed one,
     * null when it is not newer, and "" when anything fails. A null result from fetchLatestVersion
     * falls into the last case, because unboxing its first field throws and the empty catch keeps
     * "".
     */
    public static String getUpdateUrl(Context context) {
        Pair info = PackageUtils.fetchLatestVersion();
        String result = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int version = pInfo.versionCode;
            result = (Integer) info.first > version ? (String) info.second : null;
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Reads one character at a time until end of stream. The BufferedReader passed in by fetchUrl
     * keeps this from reaching the stream once per character.
     */
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Performs a GET and decodes the whole body as UTF-8. IO errors go to the caller, and the
     * stream is closed in every case.
     */
    public static String fetchUrl(String front) throws IOException {
        InputStream is = new URL(front).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            return readAll(rd);
        } finally {
            is.close();
        }
    }


    /**
     * Same unit choice as formatSize, but with two decimals, so 1536 bytes gives "1.50 KB". Below
     * 1024 the raw count also gets two decimals, such as "500.00". The pattern needs no integer
     * digit, so a size of zero shows as ".00".
     */
    public static String formatSizeTwoDecimals(long size) {
        String suffix = "Bytes";
        double formattedSize = size;

        DecimalFormat df = new DecimalFormat("###.00");

        Context context = AntivirusApp.getAppContext();
        if (context != null) {
            suffix = context.getResources().getString(R.string.bytes);
        }

        if (size >= (1024L * 1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.gb) : "GB";
            formattedSize = (double) size / (1024 * 1024 * 1024);

        } else if (size >= (1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.mb) : "MB";
            formattedSize = (double) size / (1024 * 1024);

        } else if (size >= (1024)) {
            suffix = context != null ? context.getResources().getString(R.string.kb) : "KB";
            formattedSize = (double) size / (1024);
        }

        return df.format(formattedSize) + " " + suffix;
    }

    /**
     * Scans every installed application for an exact package-name match; the cost grows with the
     * number of installed apps.
     */
    public static boolean isPackageInstalled(String packageName) {
        Context context = AntivirusApp.getAppContext();
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) return true;
        }
        return false;
    }


    /**
     * Serialises the records with toJsonArray and posts them in the "data" field. Returns
     * "success" only when the reply's success flag is true. A failed post gives "", which fails
     * JSON parsing, so the method returns null.
     */
    public static String postEventLogs(List<DataCollectionRecord> recordList) {
        String result = null;
        HttpPost httppost = new HttpPost(AppConstants.apiBaseUrl + "/serv/log_event/");
        try {
            JSONArray jsonArray = toJsonArray(recordList);
            Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/serv/log_event/");
            Log.d("AV", jsonArray.toString());

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("data", jsonArray.toString()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            String jsonStr = postWithDefaults(httppost);

            JSONObject jobj = new JSONObject(jsonStr);
            if (jobj.getBoolean("success")) {
                result = "success";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Same protocol as postEventLogs, but Gson builds the array from the Event objects' fields.
     * Returns "success" or null.
     */
    public static String postEvents(List<Event> eventList) {
        String result = null;

        String url = AppConstants.apiBaseUrl + "/serv/log_event/";
        HttpPost httppost = new HttpPost(url);
        try {

            Log.w("AV", "Posting to " + url);
            JsonArray jsonArray = new Gson().toJsonTree(eventList).getAsJsonArray();
            Log.w("AV", jsonArray.toString());

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("data", jsonArray.toString()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            String jsonStr = postWithDefaults(httppost);

            JSONObject jobj = new JSONObject(jsonStr);
            Log.w("AV","return " + jobj);
            if (jobj.getBoolean("success")) {
                result = "success";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each record becomes an object with type, did, ad_id, aid, time and placement, kept in list
     * order.
     */
    private static JSONArray toJsonArray(List<DataCollectionRecord> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (DataCollectionRecord record : list) {
            JSONObject json = new JSONObject();
            json.put("type", record.getType());
            json.put("did", record.getDid());
            json.put("ad_id", record.getAdId());
            json.put("aid", record.getAid());
            json.put("time", record.getTimestamp());
            json.put("placement", record.getPlacement());
            array.put(json);
        }
        Log.d("PkgUtils", array.toString());
        return array;
    }


    /**
     * Each call starts a fresh thread running EventSender, so the caller returns without waiting
     * for the network.
     */
    private static void sendEventsAsync(List<DataCollectionRecord> recordList) {
        new Thread(new EventSender(recordList)).start();
    }


    /**
     * Adds the unit with no space. Values of at least 1048576 are divided by 1048576, values from
     * 1024 up are divided by 1024, and smaller counts are printed as they are, all with the
     * suffixes chosen below. For example, 2048 becomes "2.00" followed by the mb suffix, and 500
     * becomes "500" followed by the kb suffix.
     */
    public static String formatSizeCompact(long size) {

        Context context = AntivirusApp.getAppContext();
        DecimalFormat df = new DecimalFormat("####.00");

        final String result;
        if (size >= (1024L * 1024)) {
            double sizeAfter = (double) size / (1024 * 1024);
            if (context != null) {
                result = df.format(sizeAfter) + context.getResources().getString(R.string.gb);
            } else {
                result = df.format(sizeAfter) + "GB";
            }

        } else if (size >= (1024)) {
            double sizeAfter = (double) size / (1024);
            if (context != null) {
                result = df.format(sizeAfter) + context.getResources().getString(R.string.mb);
            } else {
                result = df.format(sizeAfter) + "MB";
            }
        } else {
            if (context != null) {
                result = size + context.getResources().getString(R.string.kb);
            } else {
                result = size + "KB";
            }
        }

        return result;
    }

    /**
     * GETs up to num offers for the device's country code and device id. Returns the raw JSON
     * text, or null on any failure.
     */
    public static String fetchAds(int num) {

        String country = Locale.getDefault().getCountry();
        String device_id = AntivirusUtils.getDeviceId2();
        String url = AppConstants.getServerUrl() + "/serv/ad/get_offers/?country=" + country + "&count=" + num + "&deviceId=" + device_id;
        String json = null;
        long start = System.currentTimeMillis();
        try {
            json = fetchUrl(url);
            Log.d("AV", "time spend " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return json;
    }

    /**
     * Wraps one event, stamped with the current time and the device and hardware ids, in a list
     * and sends it on a background thread; nothing is reported back to the caller.
     */
    public static void logEvent(String type, String adId, String placement) {
        DataCollectionRecord record = new DataCollectionRecord();
        record.setType(type);
        record.setDid(AntivirusUtils.getDeviceId2());
        record.setAid(AntivirusApp.getHardwareId());
        record.setAdId(adId);
        record.setTimestamp(System.currentTimeMillis());
        record.setPlacement(placement);

        List<DataCollectionRecord> list = new ArrayList<>();
        list.add(record);
        PackageUtils.sendEventsAsync(list);
    }

    /**
     * Posts the language and data form fields to the id-theft endpoint. Returns the response body,
     * or "" on failure.
     */
    public static String postIdTheft(String locale, String data) {
        String result;
        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/drapp/api/v1/idtheft/");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        Log.d("AV", "Posting to " + AppConstants.getServerUrl() + "/drapp/api/v1/idtheft/");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("language", locale));
        nameValuePairs.add(new BasicNameValuePair("data", data));
        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            result = postWithDefaults(httppost);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static void openApp(Context context, NewAppInfo appInfo) {
        final String packageName = appInfo.getPackageName();
        PackageManager pManager = context.getPackageManager();
        Intent intent = pManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {

            String url = "market://details?id=" + packageName;
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }


    /**
     * With usage-stats access, returns the package most recently used in the last 5 seconds.
     * Without it, returns the first package of the first running process, unless that package is
     * this app. Returns "" when nothing qualifies.
     */
    public static String getForegroundPackage() {
        Context context = AntivirusApp.getAppContext();
        String packageName;
        if (AntivirusUtils.hasUsageStatsPermission()) {
            packageName = "";
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> appList = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the last five seconds are queried, so an app left idle in the foreground
                // for longer may not appear and the result is "".
                appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 5, time);
            }
            if (appList != null && !appList.isEmpty()) {
                UsageStats recentStats = null;
                for (UsageStats usageStats : appList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Keeps the entry with the largest last-used time. For example, with A
                        // last used 3000 ms ago and B 1000 ms ago, B is picked.
                        if (recentStats == null || recentStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
                            recentStats = usageStats;
                        }
                    }
                }
                // recentStats is non-null here, since the list was non-empty and the first entry
                // always sets it on the same API-level branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    packageName = recentStats.getPackageName();
                }
            }
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            if (tasks != null && tasks.size() > 0 && tasks.get(0).pkgList != null && tasks.get(0).pkgList.length > 0 && !tasks.get(0).pkgList[0].equals(AntivirusApp.getAppContext().getPackageName())) {
                packageName = tasks.get(0).pkgList[0];
            } else {
                packageName = "";
            }
        }

        return packageName;
    }


    /**
     * Serialises each non-null app with toJson and posts the array in the "data" field. Returns
     * the response body, or "" on failure.
     */
    public static String postIgnoreList(List<? extends NewAppInfo> ignoreList) {
        String result;
        HttpPost httppost = new HttpPost(AppConstants.getServerUrl() + "/drapp/api/v1/ignore/");

        JSONArray jsonArray = new JSONArray();

        for (NewAppInfo newAppInfo : ignoreList) {
            if (newAppInfo != null) {
                jsonArray.put(newAppInfo.toJson());
            }
        }

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("data", jsonArray.toString()));

        Log.d("AV", "Posting  to " + AppConstants.getServerUrl() + "/drapp/api/v1/ignore/");
        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            result = postWithDefaults(httppost);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Precision depends on the unit. GB gets two decimals, MB one, and KB or bytes none. For
     * example, 1572864 bytes gives "1.5 MB" and 1536 bytes gives "2 KB" with half-even rounding.
     */
    public static String formatSizeAdaptive(long size) {
        String suffix = "Bytes";
        double formattedSize = size;

        DecimalFormat df = new DecimalFormat("###");

        Context context = AntivirusApp.getAppContext();
        if (context != null) {
            suffix = context.getResources().getString(R.string.bytes);
        }

        if (size >= (1024L * 1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.gb) : "GB";
            formattedSize = (double) size / (1024 * 1024 * 1024);
            df = new DecimalFormat("###.00");
        } else if (size >= (1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.mb) : "MB";
            formattedSize = (double) size / (1024 * 1024);
            df = new DecimalFormat("###.0");
        } else if (size >= (1024)) {
            suffix = context != null ? context.getResources().getString(R.string.kb) : "KB";
            formattedSize = (double) size / (1024);
        }

        return df.format(formattedSize) + " " + suffix;
    }

    /**
     * Builds new AppInfo objects, keyed by package name, holding only md5, certificates, path,
     * size and the system flag. Any other fields of the input are not carried over.
     */
    public static List<AppInfo> toSdkAppInfos(List<AppInfo> appInfos) {
        List<AppInfo> sdkAppInfos = new ArrayList<>();
        for (AppInfo appInfo : appInfos) {
            AppInfo sdkAppInfo = new AppInfo(appInfo.getPackageName());
            sdkAppInfo.setMd5(appInfo.getMd5());
            sdkAppInfo.setCertificates(appInfo.getCertificates());
            sdkAppInfo.setApkPath(appInfo.getApkPath());
            sdkAppInfo.setSize(appInfo.getSize());
            sdkAppInfo.setSystemApp(appInfo.isSystemApp());
            sdkAppInfos.add(sdkAppInfo);
        }
        return sdkAppInfos;
    }

    /**
     * True when the package manager can parse the file as a package archive; a missing or
     * unparseable file gives false.
     */
    public static boolean isValidApk(String filePath) {
        return AntivirusApp.getAppContext().getPackageManager().getPackageArchiveInfo(filePath, 0) != null;
    }

    /**
     * Same unit choice as formatSize, but rounded with an English NumberFormat, which adds
     * grouping. For example, 1000 bytes shows as "1,000" followed by the bytes suffix.
     */
    public static String formatSizeRounded(long size) {
        String suffix = "Bytes";
        double formattedSize = size;

        Context context = AntivirusApp.getAppContext();
        if (context != null) {
            suffix = context.getResources().getString(R.string.bytes);
        }

        if (size >= (1024L * 1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.gb) : "GB";
            formattedSize = (double) size / (1024 * 1024 * 1024);

        } else if (size >= (1024 * 1024)) {
            suffix = context != null ? context.getResources().getString(R.string.mb) : "MB";
            formattedSize = (double) size / (1024 * 1024);

        } else if (size >= (1024)) {
            suffix = context != null ? context.getResources().getString(R.string.kb) : "KB";
            formattedSize = (double) size / (1024);
        }
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(0);

        return nf.format(formattedSize) + " " + suffix;
    }


    /**
     * Finds system apps that have a launcher entry, builds a full record for each (including the
     * APK MD5, so this is slow), and hands them to AppDataHelper. The full record list is saved
     * first, then the package-to-md5 map is applied. A package that disappears during the loop is
     * skipped.
     */
    public static void cacheSystemApps(final Context context) {
        final List<NewAppInfo> appList = new ArrayList<>();
        final Map<String, String> pkgMap = new HashMap<>();
        for (final ApplicationInfo appInfo : context.getPackageManager().getInstalledApplications(0)) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
                if (isSystemApp(pInfo) && context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName) != null) {
                    NewAppInfo app = populateAppInfo(context, pInfo);
                    if (app != null) {
                        Log.d("AV", "populateSystemApps = " + pInfo.versionName + " " + pInfo.versionCode + " " + pInfo.packageName + " " + app.getMd5() + " " + app.getPath() + " " + app.getApkPath());
                        appList.add(app);
                        pkgMap.put(app.getPackageName(), app.getMd5());
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        AppDataHelper.saveNewAppInfos(appList);
        AppDataHelper.updateAppInfos(pkgMap);

    }

    /**
     * Same lookup as getAppIcon but without rescaling. Returns null if the package is not found.
     */
    public static Drawable getAppIconUnscaled(String packageName) {
        Drawable icon = null;

        Context context = AntivirusApp.getAppContext();
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);

        } catch (Exception e) {
        }
        return icon;
    }

    /** Gen-A app list: each app's size is the length of its APK file. */
    public static void computeSizes(List<com.lorlebex.antivirus.utils.AppInfo> appInfoList) {
        // Items with a null path keep their current size. A path to a missing file gets size 0,
        // since File.length() does not throw.
        for (com.lorlebex.antivirus.utils.AppInfo info : appInfoList) {
            if (info.getApkPath() != null) {
                info.setSize(new File(info.getApkPath()).length());
            }
        }
    }
}
