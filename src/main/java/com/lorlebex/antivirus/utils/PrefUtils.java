package com.lorlebex.antivirus.utils;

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
}
