package com.lorlebex.antivirus;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.data.AntivirusDatabase;
import com.lorlebex.antivirus.data.AppDataSource;
import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.utils.ScanCacheEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Application of the program: keeps the app context and the app-wide state its screens,
 * tasks and services share.
 */
public class AntivirusApp extends com.lorlebex.antivirus.base.MyApplication {
    private static AntivirusApp instance;
    public static String lorlebexDirPath;
    public static String lorlebexDir;
    public static String backupDir;

    /** Set while the AV engine updates or scans files; the other job waits for the next turn. */
    public static volatile boolean avEngineBusy = false;
    public static volatile boolean isScanning = false;
    public static boolean adsEnabled = false;
    public static boolean analyticsEnabled = false;
    /** Set while an SD-card scan runs (VirusScanFragment submits it, SDScanTask clears it). */
    public static boolean appLockEnabled = false;
    /** The next visit of the SD-card scan screen with no stored result starts a scan. */
    public static boolean notificationBarDefault = true;
    public static boolean legacyDatabaseUpgraded = false;
    public static boolean md5Calculated = false;
    private static boolean notificationsEnabled = true;
    private static long timestamp;

    /** Package name -> what the last scan learnt of it (permissions). */
    public static Map<String, ScanCacheEntry> scanCache = new ConcurrentHashMap<String, ScanCacheEntry>();

    private static CampaignData campaignData;
    private static AppDataSource dataManager;
    private static AntivirusDatabase dataStore;
    private final Map<Object, Tracker> trackers = new HashMap<Object, Tracker>();

    public enum TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The data facades belong to this application's context: made anew on first use.
        dataManager = null;
        dataStore = null;
        lorlebexDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorlebex/";
        lorlebexDir = lorlebexDirPath;
        backupDir = lorlebexDirPath + "backup";
        new java.io.File(backupDir).mkdirs();
        // Screen on/off starts and stops the payment monitor and re-locks locked apps.
        new com.lorlebex.antivirus.task.CheckPaymentApp.ScreenActionReceiver().register(this);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static AntivirusApp getApplication() {
        return instance;
    }

    public static AntivirusApp getAppInstance() {
        return instance;
    }

    /** Context.getDeviceId() (API 34) is an instance method, so the static id has its own name. */
    public static String getDeviceIdString() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getHardwareId() {
        return getDeviceIdString();
    }

    /** The B1 data facade over lorlebex.db. */
    public static synchronized AppDataSource getDataManager() {
        if (dataManager == null) {
            dataManager = new AppDataSource(getAppContext());
        }
        return dataManager;
    }

    /** The B2 data facade over the same lorlebex.db. */
    public static synchronized AntivirusDatabase getDataStore() {
        if (dataStore == null) {
            dataStore = new AntivirusDatabase(getAppContext());
        }
        return dataStore;
    }

    /** Risks are kept by the data facade (addRisk, removeRisk, markScanned). */
    public static AppDataSource getRiskManager() {
        return getDataManager();
    }

    /** The signed-in account (what the sign-in stored in the app's preferences), or null. */
    public static com.lorlebex.antivirus.account.UserAccount getAccount() {
        android.content.SharedPreferences prefs = getAppContext().getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
        String username = prefs.getString("pref_key_account_username", null);
        if (username == null) {
            return null;
        }
        return new com.lorlebex.antivirus.account.UserAccount(username, prefs.getString("account_email", null),
                prefs.getString("account_token", null));
    }

    private static ApplicationState applicationState;

    public static ApplicationState getApplicationState() {
        return applicationState;
    }

    public static void setApplicationState(ApplicationState state) {
        applicationState = state;
    }

    public static CampaignData getCampaignData() {
        return campaignData;
    }

    public static void setCampaignData(CampaignData data) {
        campaignData = data;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(name.name());
            trackers.put(name, tracker);
        }
        return tracker;
    }

    public synchronized Tracker getTracker(TrackerType type) {
        return getTracker(TrackerName.valueOf(type.name()));
    }

    public static void setTimestamp(long time) {
        timestamp = time;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static boolean isEnabled() {
        return notificationsEnabled;
    }

    public static void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
    }

    public static void setNotificationBarDefault(boolean value) {
        notificationBarDefault = value;
    }

    /** Installed apps of the older scan screens (gen A), filled by the splash screen's first run. */
    private static final java.util.List<com.lorlebex.antivirus.utils.AppInfo> appInfoList =
            new java.util.concurrent.CopyOnWriteArrayList<com.lorlebex.antivirus.utils.AppInfo>();

    public static java.util.List<com.lorlebex.antivirus.utils.AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /** Files the last SD card scan flagged. */
    private static java.util.List<com.lorlebex.antivirus.utils.ApkItem> sdcardItems =
            new java.util.ArrayList<com.lorlebex.antivirus.utils.ApkItem>();

    public static java.util.List<com.lorlebex.antivirus.utils.ApkItem> getSdcardItems() {
        return sdcardItems;
    }

    public static void setSdcardItems(java.util.List<com.lorlebex.antivirus.utils.ApkItem> items) {
        sdcardItems = items;
    }

    /** The apps whose package files the older scan screen checksums (the same list). */
    public static java.util.List<com.lorlebex.antivirus.utils.AppInfo> getApkList() {
        return appInfoList;
    }

    public static java.util.List<android.content.pm.PackageInfo> getInstalledPackages() {
        return com.lorlebex.antivirus.utils.PackageHelper.getInstalledPackages();
    }

    public static java.util.List<com.lorlebex.antivirus.utils.AppInfo> getAppList() {
        return appInfoList;
    }

    public static com.lorlebex.antivirus.utils.AppInfo getAppInfo(String packageName) {
        for (com.lorlebex.antivirus.utils.AppInfo info : appInfoList) {
            if (info.getPackageName().equals(packageName)) {
                return info;
            }
        }
        return null;
    }
}
