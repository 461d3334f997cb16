package com.lorlebex.antivirus;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.utils.ScanCacheEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Application of the program: keeps the app context and the app-wide state its screens,
 * tasks and services share.
 */
/* getDataManager(), getDataStore() and getRiskManager() come back with data/AntivirusDatabase and
 * AppDataSource, which compile only together with every screen that FragFactory names. */
public class AntivirusApp extends com.lorlebex.antivirus.base.MyApplication {
    private static AntivirusApp instance;
    public static String lorlebexDirPath;
    public static String lorlebexDir;
    public static String backupDir;

    /** Set while the AV engine updates or scans files; the other job waits for the next turn. */
    public static volatile boolean avEngineBusy = false;
    public static volatile boolean isScanning = false;
    public static boolean premium = false;
    public static boolean adsEnabled = false;
    public static boolean analyticsEnabled = true;
    public static boolean appLockEnabled = false;
    public static boolean notificationBarDefault = false;
    public static boolean legacyDatabaseUpgraded = false;
    public static boolean md5Calculated = false;
    private static boolean notificationsEnabled = true;
    private static long timestamp;

    /** Package name -> what the last scan learnt of it (permissions). */
    public static Map<String, ScanCacheEntry> scanCache = new ConcurrentHashMap<String, ScanCacheEntry>();

    private static CampaignData campaignData;
    private final Map<Object, Tracker> trackers = new HashMap<Object, Tracker>();

    public enum TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lorlebexDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorlebex/";
        lorlebexDir = lorlebexDirPath;
        backupDir = lorlebexDirPath + "backup";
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
