package com.lorlebex.antivirus.utils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.webfilter.DomainRecord;

import java.util.List;

/**
 * The B1 name of the preference helpers: the same helpers as AppDataHelper (the fuller), which
 * this class inherits; the members below are the B1 spellings of them.
 */
public class PrefUtils extends AppDataHelper {

    public static void setBoolean(String key, boolean val) { putBooleanPref(key, val); }
    public static void setString(String key, String val) { putStringPref(key, val); }
    public static void setInt(String key, int val) { putIntPref(key, val); }

    public static String getToken() { return getAccountToken(); }
    public static String getUserToken() { return getAccountToken(); }
    public static String getLoginToken() { return getAccountToken(); }
    public static String getSessionId() { return getAccountToken(); }
    public static void setToken(String token) { setAccountToken(token); }
    public static void setUserName(String name) { setAccountUsername(name); }
    public static String getEmail() { return getAccountEmail(); }
    public static String getSignedInUser() { return getAccountUsername(); }

    // Purchase state: unpaid (-1) until a verified purchase sets pref_key_purchased to 1.
    public static int getPremiumStatus() { return getPurchased(); }
    public static int getPurchaseStatus() { return getPurchased(); }
    public static int getUserType() { return getPurchased(); }
    public static int getExtraFeatureStatus() { return getCreditFeatures(); }
    /** 1: the scan result waits for a run-up of the progress to 100%; else it shows at once. */
    public static int getScanAnimationMode() { return getIntPref("scan_animation_mode", 0); }
    public static List<com.lorlebex.antivirus.data.NewAppInfo> getAllApps() { return AntivirusApp.getDataManager().getAllAppsExcludingSelf(); }
    public static DomainRecord getDomainRecord(String domain) { return AntivirusApp.getDataManager().getWebFilterEntry(domain); }
    public static void saveLockedApp(com.lorlebex.antivirus.data.NewAppInfo app) { AntivirusApp.getDataManager().updateAppLock(app); }
    public static int getRiskThreshold() { return getScanSensitivityLevel(); }
}
