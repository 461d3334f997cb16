package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ApkInfo;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.sdk.data.AppCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The B2 name of the app helpers: the same helpers as AntivirusUtils (the fuller), which this
 * class inherits; the members below are the B2 spellings of them.
 */
public class AppUtils extends AntivirusUtils {

    /** The ongoing quick-action notification, created once per process (home screen or service). */
    public static com.lorlebex.antivirus.ui.adapter.MenuNotification menuNotification;

    public static String[] parseJsonList(String json) {
        return parseJsonStringArray(json);
    }

    public static void logEvent(String name, Map<String, String> extras) {
        trackEvent(name, extras);
    }

    /** The keys are the ones AntivirusDatabase reads back (pem_issuer, pem_serial, pem_start, pem_expire). */
    public static String certificatesToJson(List<AppCertificate> certificates) {
        JSONArray array = new JSONArray();
        if (certificates != null) {
            for (AppCertificate cert : certificates) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pem_issuer", cert.getPemIssuer());
                    object.put("pem_serial", cert.getPemSerialNumber());
                    object.put("pem_start", cert.getPemStartDate());
                    object.put("pem_expire", cert.getPemExpiredDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array.toString();
    }

    // Analytics: clicks and screens go to the same hits as AntivirusUtils sends.
    public static void trackClick(Context context, String action) { logButtonClick(context, action); }
    public static void logClick(Context context, String action) { logButtonClick(context, action); }
    public static void sendClickEvent(Context context, String action) { logButtonClick(context, action); }
    public static void sendGaEvent(Context context, String action) { logButtonClick(context, action); }
    public static void trackScreen(Context context, String screen) { setScreenName(context, screen); }
    public static void trackScreenView(Context context, String screen) { setScreenName(context, screen); }
    public static void sendScreenView(Context context, String screen) { setScreenName(context, screen); }
    public static void sendGaScreen(Context context, String screen) { setScreenName(context, screen); }
    public static void logScreenView(Context context, String screen) { setScreenName(context, screen); }
    public static void trackPath(Context context, String path) { setScreenName(context, path); }
    public static void trackNotificationEvent(Context context, String action) { logNotificationClick(context, action); }

    public static String getBaseUrl() { return getServerUrl(); }
    public static String getDeviceId(Context context) { return getAndroidId(context); }
    public static String getDeviceId() { return AntivirusApp.getDeviceIdString(); }
    public static boolean isMiui() { return isMiuiDevice(); }
    public static boolean isHuawei() { return isHuaweiSystemManagerInstalled(); }
    public static boolean isUsageAccessGranted() { return hasUsageStatsPermission(); }
    public static boolean isUsageStatsAvailable() { return hasUsageStatsPermission(); }
    public static boolean hasPlayServices() { return isGooglePlayServicesAvailable(); }
    public static long getFolderSize(File dir) { return getDirectorySize(dir); }
    public static boolean deleteFolder(File dir) { return deleteRecursiveFile(dir); }
    public static List<String> listFiles(File dir, int depth) { return listFilePaths(dir, depth); }
    public static String getMimeType(String path) throws java.io.IOException { return guessMimeType(path); }
    public static String formatTime(long time) { return formatDate(time); }
    public static long getFreeStorage() { return getAvailableStorageBytes(); }
    public static long getFreeSpace() { return getAvailableStorageBytes(); }
    public static int getMemoryPercent() { return getMemoryUsagePercent(); }
    public static String getInstallSource(Context context) { return getInstallerLabel(context); }

    // Permissions: true when all are granted already, else they are requested.
    public static boolean checkPermissions(Context context, String[] permissions, int requestCode) { return requestPermissions(context, permissions, requestCode); }
    public static boolean checkPermission(Context context, String[] permissions, int requestCode) { return requestPermissions(context, permissions, requestCode); }
    public static boolean checkAndRequestPermissions(Context context, String[] permissions, int requestCode) { return requestPermissions(context, permissions, requestCode); }
    public static boolean checkAndRequestPermission(Context context, String[] permissions, int requestCode) { return requestPermissions(context, permissions, requestCode); }

    public static boolean isAppInstalled(String packageName, Context context) { return isPackageInstalled(packageName, context); }
    public static boolean isWifiEnabled(Context context) { return isWifiEnabled2(context); }
    public static void disableWifiNetwork(String ssid) { disconnectWifiNetwork(ssid); }
    public static void openCamera(Context context) { openCameraApp(context); }
    public static int blendColor(int color1, int color2, float ratio) { return blendColors(color1, color2, ratio); }
    public static int interpolateColor(int color1, int color2, float ratio) { return blendColors(color1, color2, ratio); }
    public static void saveEngineVersion(String version) { setEngineVersion(version); }
    public static void saveDbVersion(String version) { setDatabaseVersion(version); }

    // Rate / like / share / feedback.
    public static void rateUs(Activity activity) { rateAppInMarket(activity); }
    public static void openRateUs(Activity activity) { rateAppInMarket(activity); }
    public static void openRatePage(Activity activity) { rateAppInMarket(activity); }
    public static void openRatingPage(Activity activity) { rateAppInMarket(activity); }
    public static void likeUs(Activity activity) { openFacebookPage(activity); }
    public static void openLikeUs(Activity activity) { openFacebookPage(activity); }
    public static void openLikePage(Activity activity) { openFacebookPage(activity); }
    public static void share(Activity activity, int resId) { shareText(activity, resId); }
    public static void sendFeedback(Activity activity) { sendFeedbackEmail(activity); }
    public static void showUpgradeDialog(Activity activity) { showUpgradePremiumDialog(activity); }
    public static void showSurvey(Activity activity) { showSurveyDialog(activity); }

    public static void showMessage(Context context, String message) { Toast.makeText(context, message, Toast.LENGTH_SHORT).show(); }
    public static void showToast(Context context, int resId) { Toast.makeText(context, resId, Toast.LENGTH_SHORT).show(); }
    public static boolean isNotEmpty(CharSequence text) { return text != null && text.length() > 0; }

    public static String getApiKey() { return getSlaClientKey(); }

    public static void trackEvent(Context context, String action) { logButtonClick(context, action); }
    public static void openAppSettings(Context context) { openAppSettings((Activity) context); }

    // App lock: its permission is the accessibility service; reset goes to the password-reset screen.
    public static boolean hasPermission(Activity activity) { return isAccessibilityEnabled(activity); }
    public static void requestPermission(Activity activity, int requestCode) { showAppLockDialog(activity, requestCode); }
    public static void openSecuritySettings(Activity activity) { openPasswordReset(activity); }

    // Purchase state (unpaid until a verified purchase).
    public static boolean isPremium() { return PrefUtils.getPremiumStatus() == 1; }
    public static boolean isPremium(Context context) { return isPremium(); }
    /** Ad cards need the network. */
    public static boolean shouldShowAds(Context context) { return isNetworkAvailable(context); }
    /** 0: the toolbar of the premium screens takes the white back arrow. */
    public static int getDisplayMode() { return AppDataHelper.getIntPref("display_mode", 0); }

    // App backup.
    /** The backup limit of 5 GB (string max_5G). */
    public static long getMaxBackupSize() { return 5L * 1024 * 1024 * 1024; }
    public static List<ApkInfo> getBackupApkList() {
        List<ApkInfo> apks = new ArrayList<ApkInfo>();
        for (ApkItem item : listBackupApks()) {
            apks.add(new ApkInfo(item.getApkPath(), ""));
        }
        return apks;
    }
    public static String hashId(String id) { return shiftLetters(id); }

    // SD-card scan.
    /** Without deep scan only package files go to the engine. */
    public static boolean isFilterEnabled() { return !PrefUtils.isDeepScanEnabled(); }
    /** The engine's finding for a file: full scan when deep, else the fast scan; null when unreadable. */
    public static com.avl.engine.AVLAppInfo getFileInfo(String filePath, boolean deep) {
        return deep ? com.avl.engine.AVLEngine.Scan(filePath) : com.avl.engine.AVLEngine.FastScan(filePath);
    }

    /** Posts notification (tag, id) whose large icon shows the type: safe, warning or danger. */
    public static void showNotification(Context context, com.lorlebex.antivirus.data.NotificationType type, String title,
                                        String text, int id, String tag, android.app.PendingIntent pendingIntent) {
        int icon;
        switch (type) {
            case Normal: icon = com.lorlebex.antivirus.R.drawable.notification_safe_96; break;
            case Danger: icon = com.lorlebex.antivirus.R.drawable.notification_danger_96; break;
            default: icon = com.lorlebex.antivirus.R.drawable.notification_warning_96; break;
        }
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context)
                .setSmallIcon(com.lorlebex.antivirus.R.drawable.notification_icon)
                .setLargeIcon(android.graphics.BitmapFactory.decodeResource(context.getResources(), icon))
                .setTicker(title).setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, builder.build());
    }

    /** Notes that the app-lock success dialog has been shown once. */
    public static void markAppLockDialogShown(Context context) {
        AppDataHelper.putBooleanPref("pref_key_app_lock_successful_dialog_shown", true);
    }

    /** True when web links open in a chosen browser instead of the system's chooser. */
    public static boolean isDefaultBrowserSet() {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://"));
        android.content.pm.ResolveInfo info = AntivirusApp.getAppContext().getPackageManager()
                .resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName);
    }

    // The AV scan tasks (task/avlscan): the engine's findings, then the cloud's verdicts.

    /** Offline when the device has no network: the cloud can't be asked. */
    public static boolean isOfflineMode() { return !isNetworkAvailable(AntivirusApp.getAppContext()); }

    /** The stored record (last verdict) of the package file at apkPath, by its md5 or by its package name; null when none. */
    public static com.lorlebex.sdk.data.AppInfo loadAppInfo(String apkPath, boolean byMd5) {
        if (apkPath == null) {
            return null;
        }
        if (byMd5) {
            String md5 = PackageUtils.getFileMd5(new File(apkPath));
            return md5 == null ? null : AntivirusApp.getDataStore().getAppInfoByMd5(md5);
        }
        android.content.pm.PackageInfo info = AntivirusApp.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : AntivirusApp.getDataStore().getAppInfo(info.packageName);
    }

    /** Apps the engine flagged: the cloud's score and names where it knows them, else 8 (the engine's verdict). */
    public static List<com.lorlebex.antivirus.data.NewAppInfo> queryCloudScores(List<com.lorlebex.antivirus.data.NewAppInfo> apps, boolean cloud) {
        return applyCloudVerdicts(apps, cloud, true);
    }

    /** The risky apps with the cloud's details (names, summary, payment risk) where it has them. */
    public static List<com.lorlebex.antivirus.data.NewAppInfo> updateCloudAppInfos(List<com.lorlebex.antivirus.data.NewAppInfo> apps, boolean cloud) {
        return applyCloudVerdicts(apps, cloud, false);
    }

    private static List<com.lorlebex.antivirus.data.NewAppInfo> applyCloudVerdicts(List<com.lorlebex.antivirus.data.NewAppInfo> apps, boolean cloud, boolean engineScoreWhenUnknown) {
        Map<String, com.lorlebex.sdk.data.AppInfo> verdicts = cloud ? askCloud(apps) : new java.util.HashMap<String, com.lorlebex.sdk.data.AppInfo>();
        for (com.lorlebex.antivirus.data.NewAppInfo app : apps) {
            com.lorlebex.sdk.data.AppInfo verdict = verdicts.get(app.getMd5());
            if (verdict != null && verdict.t() >= 0) {
                copyVerdict(verdict, app);
            } else if (engineScoreWhenUnknown) {
                app.setScore(8);
            }
        }
        return apps;
    }

    private static void copyVerdict(com.lorlebex.sdk.data.AppInfo verdict, com.lorlebex.antivirus.data.NewAppInfo app) {
        app.setScore(verdict.t());
        if (verdict.u() != null && !verdict.u().isEmpty()) {
            app.setVirusName(verdict.u());
        }
        app.setSummary(verdict.x());
        app.setPaymentRisk(verdict.y());
        app.setAppType(verdict.w());
    }

    /** The cloud's verdicts by md5, asked as scanApkPackage asks; empty when there is no answer. */
    private static Map<String, com.lorlebex.sdk.data.AppInfo> askCloud(List<com.lorlebex.antivirus.data.NewAppInfo> apps) {
        Map<String, com.lorlebex.sdk.data.AppInfo> verdicts = new java.util.HashMap<String, com.lorlebex.sdk.data.AppInfo>();
        if (apps.isEmpty()) {
            return verdicts;
        }
        List<com.lorlebex.sdk.data.AppInfo> results = new com.lorlebex.sdk.a.d_2()
                .a(AntivirusApp.getAppContext()).a(com.lorlebex.sdk.data.ServerRegion.INTL).b(3000).c(5000)
                .a(getSlaClientKey()).b(shiftLetters(getAndroidId(AntivirusApp.getAppContext()))).a(1).d(1).a()
                .a(PackageUtils.toSdkAppInfos(new ArrayList<com.lorlebex.sdk.data.AppInfo>(apps))).a();
        if (results != null) {
            for (com.lorlebex.sdk.data.AppInfo result : results) {
                verdicts.put(result.getMd5(), result);
            }
        }
        return verdicts;
    }
}
