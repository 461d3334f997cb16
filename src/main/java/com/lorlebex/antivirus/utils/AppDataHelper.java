/*
 * Gives the app static access to two stores: one private SharedPreferences file holding settings,
 * account details, version strings and counters, and the data store reached through AntivirusApp,
 * which holds per-app records. Typed get and put helpers wrap the preferences file, and the named
 * accessors call them with fixed keys, so a key written in one accessor must match the key read in
 * another. The record helpers forward to the data store and add logging, with loadNewAppInfos
 * narrowing records to NewAppInfo and loadUserAppInfos filtering them further. Two HTTP helpers
 * fetch a body with GET or POST one named event as JSON, and extractPayload reads the payload
 * field of a JSON reply.
 */
package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.ScanSensitivityType;
import com.lorlebex.antivirus.webfilter.WebFilterBlackItem;
import com.lorlebex.sdk.data.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no state is kept here; each preference call looks the file up again
 * by name through the application context.
 */
public class AppDataHelper {
    /**
     * Readers return DEF when the key was never written; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLongPref(String key, long DEF) {
        return AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).getLong(key, DEF);
    }

    public static int getIntPref(String key, int DEF) {
        return AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).getInt(key, DEF);
    }

    public static boolean getBooleanPref(String key, boolean DEF) {
        return AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).getBoolean(key, DEF);
    }

    public static String getStringPref(String key, String DEF) {
        return AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).getString(key, DEF);
    }

    /**
     * Writers use commit, which writes to disk synchronously on the calling thread, so a call from
     * the main thread blocks it until the write ends; the success flag commit returns is
     * discarded.
     */
    public static void putBooleanPref(String key, boolean val) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static void putLongPref(String key, long val) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putIntPref(String key, int val) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void putStringPref(String key, String val) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Removing a key that is not present leaves the file unchanged; later reads of a removed key
     * return the caller's default.
     */
    public static void removePref(String key) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clears only the stored app records; the preferences file is untouched.
     */
    public static void clearDatabase() {
        AntivirusApp.getDataStore().clearAppInfos();
    }

    public static WebFilterBlackItem getBlackListItem(String packageName) {
        Log.d("AV", " get black list for " + packageName);
        return AntivirusApp.getDataStore().getWebFilterBlackItem(packageName);
    }

    /**
     * infos must not be null, because its size is read for the log after the insert.
     */
    public static void insertAppInfos(List<NewAppInfo> infos) {
        AntivirusApp.getDataStore().batchInsertAppInfoList(infos);
        Log.d("AV", "=======> batch insert (" + infos.size() + ") appInfo to DB completed.");
    }

    public static List<AppInfo> loadAllAppInfos() {
        Log.d("AV", "====> START loading all app infos from DB");
        List<AppInfo> list = AntivirusApp.getDataStore().getAllAppInfos();
        Log.d("AV", "====> FINISH loading all app infos from DB");
        return list;
    }

    public static boolean saveAppInfoList(List<AppInfo> list, boolean replace) {
        return AntivirusApp.getDataStore().updateAppInfoList(list, replace);
    }

    public static boolean saveNewAppInfos(List<NewAppInfo> appInfos) {
        return AntivirusApp.getDataStore().saveAppInfoList(appInfos);
    }

    public static void updateAppInfos(Map<String, String> map) {
        AntivirusApp.getDataStore().batchUpdateMd5(map);
        Log.d("AV", "=======> batch update (" + map.size() + ") appInfo to DB completed.");
    }

    /**
     * Casts every stored record to NewAppInfo, so a record of any other AppInfo type makes this
     * throw ClassCastException; the result is a new list the caller may change freely.
     */
    public static List<NewAppInfo> loadNewAppInfos() {
        List<NewAppInfo> infos = new ArrayList<NewAppInfo>();
        for (AppInfo info : AntivirusApp.getDataStore().getAllAppInfos()) {
            infos.add((NewAppInfo) info);
        }
        return infos;
    }

    /**
     * Gives the same result as loadNewAppInfos.
     */
    public static List<NewAppInfo> loadAppInfoList() {
        return loadNewAppInfos();
    }

    public static void setAccountJson(String accountJson) {
        putStringPref("account_json", accountJson);
    }

    public static String getAccountUsername() {
        return getStringPref("pref_key_account_username", null);
    }

    public static void setAccountUsername(String accountUsername) {
        putStringPref("pref_key_account_username", accountUsername);
    }

    public static String getAccountEmail() {
        return getStringPref("account_email", null);
    }

    public static void setAccountEmail(String accountEmail) {
        putStringPref("account_email", accountEmail);
    }

    public static String getAccountToken() {
        return getStringPref("account_token", null);
    }

    public static void setAccountToken(String accountToken) {
        putStringPref("account_token", accountToken);
    }

    /**
     * The type is stored as its enum ordinal by setAccountType; the default 0 yields the first
     * constant, and a stored value outside the enum's range throws ArrayIndexOutOfBoundsException.
     * Reordering the AccountType constants changes what already stored ordinals mean.
     */
    public static AccountType getAccountType() {
        return AccountType.values()[getIntPref("pref_key_account_type", 0)];
    }

    public static void setAccountPhoto(String photo) {
        putStringPref("pref_key_account_photo", photo);
    }

    public static void setAccountType(AccountType type) {
        putIntPref("pref_key_account_type", type.ordinal());
    }

    /**
     * Removes the token, username, photo and type, while the stored email and account JSON are
     * kept; afterwards getAccountType falls back to ordinal 0.
     */
    public static void clearAccountPrefs() {
        removePref("account_token");
        removePref("pref_key_account_username");
        removePref("pref_key_account_photo");
        removePref("pref_key_account_type");
    }

    public static void putFloatPref(String key, float val) {
        SharedPreferences.Editor editor = AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    public static float getFloatPref(String key, float defaultValue) {
        return AntivirusApp.getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static String getEngineVersion() {
        return getStringPref("av_engine_version", "");
    }

    public static void setEngineVersion(String engineVersion) {
        putStringPref("av_engine_version", engineVersion);
    }

    public static String getDbVersion() {
        return getStringPref("av_db_version", "");
    }

    public static void setDbVersion(String s) {
        putStringPref("av_db_version", s);
    }

    public static void setEngineUpdated(boolean b) {
        putBooleanPref("av_engine_updated", b);
    }

    /**
     * Keeps records that are neither system apps nor this app's own package; for example, from
     * three records where one is a system app and one has this app's package name, only the third
     * is returned.
     */
    public static List<NewAppInfo> loadUserAppInfos() {
        Log.d("AV", "====> START loading all app infos from DB");
        List<NewAppInfo> infos = loadNewAppInfos();
        List<NewAppInfo> userInfos = new ArrayList<NewAppInfo>();
        Log.d("AV", "====> FINISH loading all app infos from DB");
        for (NewAppInfo info : infos) {
            if (!info.isSystemApp() && !AntivirusApp.getAppContext().getPackageName().equals(info.getPackageName())) {
                userInfos.add(info);
            }
        }
        return userInfos;
    }

    /**
     * Returns null when no campaign has been stored; otherwise the stored JSON is parsed, and a
     * malformed string still yields an object whose fields from the failing key on are null.
     */
    public static CampaignData getCampaignData() {
        String str = getStringPref("campaign_data", null);
        return str != null ? new CampaignData(str) : null;
    }

    public static List<String> loadPackageNames() {
        return AntivirusApp.getDataStore().getAppPackageNames();
    }

    public static void setDataCollectionUploadTime(long l) {
        putLongPref("pref_key_data_collection_upload_time", l);
    }

    /**
     * Credit and purchase counters default to -1, so callers can tell a value that was never
     * stored from a stored 0.
     */
    public static int getCreditAds() {
        return getIntPref("credit_ads", -1);
    }

    public static int getCreditFeatures() {
        return getIntPref("credit_features", -1);
    }

    public static int getPurchased() {
        return getIntPref("pref_key_purchased", -1);
    }

    public static boolean isDeepScanEnabled() {
        return getBooleanPref("avl_deep_scan", false);
    }

    public static void setDeepScanEnabled(boolean b) {
        putBooleanPref("avl_deep_scan", b);
    }

    /**
     * The raw stored level, 2 when unset, is passed through ScanSensitivityType.getLevel before
     * being returned.
     */
    public static int getScanSensitivityLevel() {
        return ScanSensitivityType.getLevel(getIntPref("pref_key_settings_scan_sensitivity_level", 2));
    }

    public static long insertAppInfo(NewAppInfo nai) {
        return AntivirusApp.getDataStore().insertAppInfo(nai);
    }

    /**
     * Returns the body only for status 200, with a newline after each line and decoded in the
     * platform default charset; any other status, an empty body or an exception raised after the
     * connection is opened yields null. Only building the URL or opening the connection throws
     * IOException out of this method; a malformed targetUrl, for example, raises
     * MalformedURLException.
     */
    public static String httpGet(String targetUrl, int connTimeout, int readTimeout) throws IOException {
        URL url = new URL(targetUrl);
        Log.d("url", url.toString());
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // Both timeouts are in milliseconds, and 0 means wait without limit.
        urlConnection.setConnectTimeout(connTimeout);
        urlConnection.setReadTimeout(readTimeout);
        try {
            int response = urlConnection.getResponseCode();
            Log.d("AV", "response = " + urlConnection.getResponseCode());
            Log.d("AV", "response = " + urlConnection.getResponseMessage());
            // Only exactly 200 counts as success; another 2xx code such as 204 falls through to
            // the final null.
            if (response == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line + "\n");
                }
                // An empty body gives null rather than an empty string.
                if (buffer.length() == 0) {
                    return null;
                }
                String res = buffer.toString();
                Log.d("AV", "response = " + res);
                return res;
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, so the connection is also released after the early null returns.
            urlConnection.disconnect();
        }
        return null;
    }

    /**
     * Sends a body of the form {"events":[{"name":eventName}]} and only logs the reply when the
     * status is 200. Unlike httpGet, I/O failures propagate to the caller as IOException, while a
     * non-200 status returns normally.
     */
    public static void postEvent(String targetUrl, int connTimeout, int readTimeout, String eventName) throws IOException {
        JSONObject json = new JSONObject();
        JSONObject event = new JSONObject();
        JSONArray events = new JSONArray();
        try {
            event.put("name", eventName);
            events.put(event);
            json.put("events", events);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        URL url = new URL(targetUrl);
        Log.d("url", url.toString());
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // setDoOutput must be set before getOutputStream, or the connection refuses to give an
        // output stream for the request body.
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        urlConnection.setConnectTimeout(connTimeout);
        urlConnection.setReadTimeout(readTimeout);
        try {
            // Writing the body makes the connection send the request, and getResponseCode then
            // waits for the reply; the writer is closed even if writing fails.
            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            try {
                writer.write(json.toString());
                writer.flush();
            } finally {
                writer.close();
            }
            int response = urlConnection.getResponseCode();
            Log.d("AV", "response = " + urlConnection.getResponseCode());
            Log.d("AV", "response = " + urlConnection.getResponseMessage());
            if (response == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                try {
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        buffer.append(line + "\n");
                    }
                } finally {
                    reader.close();
                }
                if (buffer.length() != 0) {
                    Log.d("AV", "response = " + buffer.toString());
                }
            }
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Null input gives an empty string; otherwise the input must be a JSON object with a payload
     * field, or JSONException is thrown. For example, {"payload":"x"} gives x.
     */
    public static String extractPayload(String str) throws JSONException {
        if (str == null) {
            return "";
        }
        JSONObject jSONObject = new JSONObject(str);
        return jSONObject.getString("payload");
    }
}
