package com.lorlebex.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the SDK's client settings (region, timeouts, token, device id, flags) from its own shared
 * preferences.
 */
public class SettingsReader {

    public static final String PREFS_NAME = "lorlebex_cloudscan_sdk_shared_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The server region stored under client_region: 1 is CHN, any other value INTL. */
    public static ServerRegion readRegion(Context context, int defaultValue) {
        return prefs(context).getInt("client_region", defaultValue) == 1 ? ServerRegion.CHN : ServerRegion.INTL;
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
