package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.RateAlertActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the older screens: preferences, notifications, event log, permission groups,
 * typefaces and device checks.
 */
public class Utility {
    static final String CHANNEL = "antivirus";
    static final String KEY_VERSION_CODE = "version_code";
    static final String KEY_UPGRADED = "upgraded";
    static final String KEY_CAMPAIGN_SENT = "campaign_data_sent";
    static final String KEY_CAMPAIGN = "campaign_data";
    static final String KEY_LAST_SCAN = "last_scan_timestamp";
    static final String KEY_LAST_RATE = "last_rate_timestamp";
    static final String KEY_UNINSTALLED_RISKS = "uninstalled_risk_times";
    static final String KEY_SD_TOTAL_FILES = "sd_total_files";
    static final String KEY_EMAIL = "account_email";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_APP_INFO = "app_info_list";
    static final String RESIDUE_PREFIX = "residue:";

    /** Permission groups, in the order of the privacy manager's group titles. */
    static final String[][] PERMISSION_GROUPS = {
            {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
            {"android.permission.GET_ACCOUNTS", "android.permission.USE_CREDENTIALS", "android.permission.MANAGE_ACCOUNTS"},
            {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"},
            {"android.permission.READ_SMS", "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS"},
            {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"},
            {"com.android.browser.permission.READ_HISTORY_BOOKMARKS"}};
    static final int[] GROUP_TITLES = {R.string.perm_track_location, R.string.perm_access_account,
            R.string.perm_access_contacts, R.string.perm_access_sms, R.string.perm_record_av,
            R.string.perm_browser_history};

    /** [0] the device's TLS library is a version with the heartbeat bug, [1] heartbeat is built in. */
    public static boolean[] sslVulnerable = new boolean[2];

    static Context context() {
        return AntivirusApp.getAppContext();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    // ---- preferences

    public static void putBoolPref(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLongPref(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLongPref(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static long getLongPrefByKey(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void removePref(String key) {
        prefs().edit().remove(key).apply();
    }

    public static int getSavedVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, 0);
    }

    public static int getVersionCode() {
        return getSavedVersionCode();
    }

    public static void saveVersionCode(int versionCode) {
        prefs().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static void setVersionCode(int versionCode) {
        saveVersionCode(versionCode);
    }

    public static void setUpgraded(boolean upgraded) {
        putBoolPref(KEY_UPGRADED, upgraded);
    }

    public static boolean isCampaignDataSent() {
        return prefs().getBoolean(KEY_CAMPAIGN_SENT, false);
    }

    public static boolean isCampaignReported() {
        return isCampaignDataSent();
    }

    public static void setCampaignDataSent(boolean sent) {
        putBoolPref(KEY_CAMPAIGN_SENT, sent);
    }

    public static void saveCampaignData(CampaignData data) {
        prefs().edit().putString(KEY_CAMPAIGN, data.toJson().toString()).apply();
    }

    /** Time of the last finished device scan; 0 before the first scan. */
    public static long getLastScanTimestamp() {
        return prefs().getLong(KEY_LAST_SCAN, 0L);
    }

    public static long getSavedTimestamp() {
        return getLastScanTimestamp();
    }

    public static void saveLastRateTimestamp() {
        putLongPref(KEY_LAST_RATE, System.currentTimeMillis());
    }

    public static void setUninstalledRiskTimes(int times) {
        prefs().edit().putInt(KEY_UNINSTALLED_RISKS, times).apply();
    }

    /** Files found on external storage by the last SD-card scan; Integer.MAX_VALUE before one. */
    public static int getSdTotalFiles() {
        return prefs().getInt(KEY_SD_TOTAL_FILES, Integer.MAX_VALUE);
    }

    public static String getSavedEmail() {
        return prefs().getString(KEY_EMAIL, "");
    }

    public static String getStoredDeviceId() {
        String id = prefs().getString(KEY_DEVICE_ID, null);
        return id != null ? id : AntivirusApp.getDeviceIdString();
    }

    public static boolean isEulaAccepted() {
        return prefs().getBoolean("eula_accepted", false);
    }

    public static void setEulaAccepted(boolean accepted) {
        putBoolPref("eula_accepted", accepted);
    }

    public static boolean isFeatureEnabled() {
        return prefs().getBoolean("feature_enabled", false);
    }

    public static boolean isBeaconEnabled() {
        return prefs().getBoolean("beacon_enabled", false);
    }

    public static boolean isBeaconReady() {
        return prefs().getBoolean("beacon_ready", false);
    }

    /** Stores each app's verdict (virus name, risk score, trust) by package. */
    public static void saveAppInfoList(List<AppInfo> list) {
        JSONObject all = new JSONObject();
        try {
            for (AppInfo info : list) {
                JSONObject o = new JSONObject();
                o.put("virus", info.getVirusName());
                o.put("score", info.getRiskScore());
                o.put("trusted", info.isTrusted());
                all.put(info.getPackageName(), o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_APP_INFO, all.toString()).apply();
    }

    public static AppInfo getAppInfo(String packageName) {
        return AntivirusApp.getAppInfo(packageName);
    }

    /** Residual folders: one record per package and folder it created on external storage. */
    public static void saveKeyValueToDb(String packageName, String folder) {
        Set<String> set = new HashSet<String>(prefs().getStringSet(RESIDUE_PREFIX + packageName, new HashSet<String>()));
        set.add(folder);
        prefs().edit().putStringSet(RESIDUE_PREFIX + packageName, set).apply();
    }

    public static List<String> listFolderRecords(String packageName) {
        return new ArrayList<String>(prefs().getStringSet(RESIDUE_PREFIX + packageName, new HashSet<String>()));
    }

    // ---- events (the analytics SDK is not part of the build: events go to the log)

    public static void logEvent(String name, Map<String, String> params) {
        Log.i("AV", "event " + name + " " + params);
    }

    public static void logFlurryEvent(String name, Map<String, String> params) {
        logEvent(name, params);
    }

    public static void reportEvent(String name, Map<String, String> params) {
        logEvent(name, params);
    }

    public static void trackEvent(String name, Map<String, String> params) {
        logEvent(name, params);
    }

    // ---- notifications

    static NotificationManager notificationManager() {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Antivirus", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    public static void showAlertNotification(int id, String title, String detail, int icon, Intent intent) {
        PendingIntent pi = PendingIntent.getActivity(context(), id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = notificationManager();
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context(), CHANNEL) : new Notification.Builder(context());
        b.setSmallIcon(icon).setContentTitle(title).setContentText(detail)
                .setContentIntent(pi).setAutoCancel(true);
        nm.notify(id, b.build());
    }

    public static void showNotification(int id, String title, String detail, int icon, Intent intent) {
        showAlertNotification(id, title, detail, icon, intent);
    }

    /** Ongoing "protected by" notification that opens the app. */
    public static void showShieldNotification(int id, String text, int icon) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        showAlertNotification(id, context().getString(R.string.app_name), text, icon, intent);
    }

    public static void cancelNotification(int id) {
        notificationManager().cancel(id);
    }

    /** After the task manager freed memory, asks for a rating a few seconds later. */
    public static void showRandomDelayedPrompt(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, RateAlertActivity.class));
                }
            }
        }, 1000L + new Random().nextInt(2000));
    }

    public static void startTutorial(String source) {
        Intent intent = new Intent().setClassName(context(), "com.lorlebex.antivirus.tutorial.TutorialActivity");
        intent.putExtra("key_of_activity_source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    // ---- permission groups and risks

    public static boolean[] permissionRiskFlags(String[] permissions) {
        boolean[] flags = new boolean[PERMISSION_GROUPS.length];
        if (permissions == null) {
            return flags;
        }
        for (String p : permissions) {
            for (int g = 0; g < PERMISSION_GROUPS.length; g++) {
                for (String q : PERMISSION_GROUPS[g]) {
                    if (q.equals(p)) {
                        flags[g] = true;
                    }
                }
            }
        }
        return flags;
    }

    /** The title (string resource) of each permission group the app reaches. */
    public static List<Integer> permissionRiskCategories(String[] permissions) {
        boolean[] flags = permissionRiskFlags(permissions);
        List<Integer> list = new ArrayList<Integer>();
        for (int g = 0; g < flags.length; g++) {
            if (flags[g]) {
                list.add(GROUP_TITLES[g]);
            }
        }
        return list;
    }

    /** Icon for a permission group: location, accounts and SMS are the high ones. */
    public static int getMappedRiskValue(int category) {
        if (category == R.string.perm_track_location || category == R.string.perm_access_account
                || category == R.string.perm_access_sms) {
            return R.drawable.notification_danger_96;
        }
        return R.drawable.notification_warning_96;
    }

    public static boolean isAdwareName(String name) {
        return name != null && name.toLowerCase().contains("adware");
    }

    public static String abbreviateText(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max - 3) + "...";
    }

    public static String formatBulletList(String[] items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                sb.append("\u2022 ").append(item).append("\n");
            }
        }
        return sb.toString().trim();
    }

    public static String formatTimeAgo(long time) {
        return String.valueOf(DateUtils.getRelativeTimeSpanString(time));
    }

    // ---- app store

    public static boolean isPlayStoreInstalled() {
        try {
            context().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStoreApp(Context ctx, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    // ---- device

    public static int getUsedMemoryPercent() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (mi.totalMem <= 0) {
            return 0;
        }
        return (int) ((mi.totalMem - mi.availMem) * 100 / mi.totalMem);
    }

    /** Used-memory percentage from which the task manager shows its warning icon. */
    public static int getRiskThreshold() {
        return 70;
    }

    public static Typeface getRobotoCondensedLight() {
        return Typeface.create("sans-serif-condensed-light", Typeface.NORMAL);
    }

    public static Typeface getRobotoCondensedRegular() {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static boolean isSymlink(File file) {
        try {
            File canon = file.getParentFile() == null ? file
                    : new File(file.getParentFile().getCanonicalFile(), file.getName());
            return !canon.getCanonicalFile().equals(canon.getAbsoluteFile());
        } catch (IOException e) {
            return false;
        }
    }

    /** Regular files under a folder, symlinks not followed. */
    public static int countFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.isFile() ? 1 : 0;
        }
        int count = 0;
        for (File f : children) {
            if (isSymlink(f)) {
                continue;
            }
            count += f.isDirectory() ? countFiles(f) : 1;
        }
        return count;
    }

    /**
     * Reads the version string out of the device's TLS library and sets sslVulnerable: versions
     * 1.0.1 to 1.0.1f have the heartbeat bug; it is live when the library has heartbeat code.
     */
    public static String detectOpenSslVersion() {
        String[] libs = {"/system/lib64/libssl.so", "/system/lib/libssl.so"};
        sslVulnerable = new boolean[2];
        for (String lib : libs) {
            File f = new File(lib);
            if (!f.canRead()) {
                continue;
            }
            try {
                FileInputStream in = new FileInputStream(f);
                byte[] data = new byte[(int) f.length()];
                int off = 0, n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                in.close();
                String text = new String(data, "ISO-8859-1");
                Matcher m = Pattern.compile("OpenSSL (\\d+\\.\\d+\\.\\d+[a-z]?)").matcher(text);
                if (m.find()) {
                    String version = m.group(1);
                    sslVulnerable[0] = version.matches("1\\.0\\.1[a-f]?");
                    sslVulnerable[1] = text.contains("heartbeat");
                    return version;
                }
            } catch (IOException e) {
                Log.e("AV", "read " + lib + ": " + e);
            }
        }
        return "unknown";
    }

    /** The AV engine of the older scan screens, loaded with the signatures the app ships. */
    public static com.lorlebex.sdk.LORLEBEX initEngine(Context context) {
        return new com.lorlebex.sdk.LORLEBEX(context);
    }

    // ---- deep audit: APK files of the download folders, stored by path

    static final String KEY_APK_LIST = "apk_insider_list";
    static int checkedApkCount;
    static long checkedApkSize;
    static String checkedApkPaths = "";

    /** A file is a valid APK when it is a zip archive holding a manifest. */
    public static boolean isValidApk(String path) {
        try {
            java.util.zip.ZipFile zip = new java.util.zip.ZipFile(path);
            boolean valid = zip.getEntry("AndroidManifest.xml") != null;
            zip.close();
            return valid;
        } catch (IOException e) {
            return false;
        }
    }

    /** The store or folder an APK came from: the name that goes with its watched folder. */
    public static String getApkSourceLabel(String path) {
        String dir = new File(path).getParent();
        String[] paths = ApkObserverService.watchPaths;
        for (int i = 0; i < paths.length; i++) {
            if (paths[i].equals(dir)) return ApkObserverService.ignoredNames[i];
        }
        return dir;
    }

    static JSONObject apkRows() {
        try {
            return new JSONObject(prefs().getString(KEY_APK_LIST, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Stores the item (a new one, or its new state), keyed by path. */
    public static synchronized void saveApkInfo(ApkItem item, boolean notify) {
        JSONObject rows = apkRows();
        try {
            JSONObject o = new JSONObject();
            o.put("name", item.getDisplayName());
            o.put("time", item.getLastModified());
            o.put("size", item.getSize());
            o.put("size_text", item.getSizeText());
            o.put("source", item.getSourceLabel());
            o.put("checked", item.isChecked());
            o.put("status", item.getStatus() == null ? "" : item.getStatus().name());
            o.put("progress", (double) item.getProgress());
            o.put("analyzed", item.getAnalyzedTime());
            if (item instanceof ApkInfo) {
                o.put("upload", (double) ((ApkInfo) item).getUploadProgress());
                o.put("result", ((ApkInfo) item).getServerResult());
            }
            rows.put(item.getPath(), o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_APK_LIST, rows.toString()).commit();
        item.setModified(false);
        if (notify) {
            context().sendBroadcast(new Intent("APK_INSIDER_STATE_CHANGE").setPackage(context().getPackageName()));
        }
    }

    public static void insertApkInfo(ApkItem item) {
        saveApkInfo(item, false);
    }

    public static void updateApkInfo(ApkInfo item) {
        saveApkInfo(item, true);
    }

    /** The stored APKs whose file is still there, newest first. */
    static List<ApkInfo> storedApks() {
        List<ApkInfo> list = new ArrayList<ApkInfo>();
        JSONObject rows = apkRows();
        java.util.Iterator<String> keys = rows.keys();
        while (keys.hasNext()) {
            String path = keys.next();
            JSONObject o = rows.optJSONObject(path);
            if (!new File(path).exists()) continue;
            ApkInfo info = new ApkInfo(path, o.optString("name"), o.optLong("time"), o.optLong("size"), o.optString("size_text"));
            info.setSourceLabel(o.optString("source"));
            info.setChecked(o.optBoolean("checked"));
            String status = o.optString("status");
            info.setStatus(status.isEmpty() ? null : ApkStatus.valueOf(status));
            info.setProgress((float) o.optDouble("progress", 0));
            info.setAnalyzedTime(o.optLong("analyzed"));
            info.setUploadProgress((float) o.optDouble("upload", 0));
            info.setServerResult(o.isNull("result") ? null : o.optString("result"));
            info.setModified(false);
            list.add(info);
        }
        java.util.Collections.sort(list, new java.util.Comparator<ApkInfo>() {
            @Override
            public int compare(ApkInfo a, ApkInfo b) {
                return Long.valueOf(b.getLastModified()).compareTo(a.getLastModified());
            }
        });
        return list;
    }

    /** The stored APK files; with includeApps also the packages of the installed user apps. */
    @SuppressWarnings("unchecked")
    public static <T extends ApkItem> List<T> getApkInfoList(boolean includeApps) {
        List<ApkInfo> list = storedApks();
        if (includeApps) {
            PackageManager pm = context().getPackageManager();
            for (android.content.pm.ApplicationInfo ai : pm.getInstalledApplications(0)) {
                if ((ai.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0 || ai.sourceDir == null) continue;
                File f = new File(ai.sourceDir);
                ApkInfo info = new ApkInfo(f.getAbsolutePath(), String.valueOf(pm.getApplicationLabel(ai)),
                        f.lastModified(), f.length(), PackageUtils.formatSize(f.length()));
                info.setPackageName(ai.packageName);
                list.add(info);
            }
        }
        return (List<T>) (List<?>) list;
    }

    /** The newest count stored APKs. */
    public static List<ApkInfo> getTopApks(int count) {
        List<ApkInfo> list = storedApks();
        return list.size() > count ? list.subList(0, count) : list;
    }

    public static boolean isApkInstalled(String packageName) {
        if (packageName == null) return false;
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The number of stored APK files of the given size. */
    public static int getApkFileCount(String fileSize) {
        int count = 0;
        for (ApkInfo info : storedApks()) {
            if (fileSize.equals(info.getSizeText())) count++;
        }
        return count;
    }

    static List<ApkInfo> apksIn(ApkStatus status) {
        List<ApkInfo> list = new ArrayList<ApkInfo>();
        for (ApkInfo info : storedApks()) {
            if (info.getStatus() == status) list.add(info);
        }
        return list;
    }

    /** The APKs the user submitted that still wait for their upload. */
    public static List<ApkInfo> getSubmittedApks() {
        return apksIn(ApkStatus.upload);
    }

    /** The uploaded APKs whose analysis has not finished. */
    public static List<ApkInfo> getApkListG() {
        return apksIn(ApkStatus.submit);
    }

    /** Raises the APK alarm: ApkAlarmReceiver tells the user about new APKs a minute later. */
    public static void scheduleApkAlarm(Context ctx) {
        android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, ApkAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS, pi);
    }

    /** Checks the analysis of submitted APKs every minutes; only a device registered with the server is answered. */
    public static void setDeepAuditAlarm(Context ctx, int minutes, boolean registered) {
        android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, DeepAuditCheckReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (registered) {
            long interval = minutes * DateUtils.MINUTE_IN_MILLIS;
            am.setRepeating(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pi);
        } else {
            am.cancel(pi);
        }
    }

    public static void setCheckedApkCount(int count) {
        checkedApkCount = count;
    }

    public static void setCheckedApkSize(long size) {
        checkedApkSize = size;
    }

    public static void setCheckedApkPaths(String paths) {
        checkedApkPaths = paths;
    }
}
