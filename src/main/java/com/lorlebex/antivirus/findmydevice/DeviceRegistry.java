package com.lorlebex.antivirus.findmydevice;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.lorlebex.antivirus.device.receiver.AdminReceiver;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * This phone's anti-theft state: the push registration ids kept in the default preferences,
 * device admin and location, and the replies to remote commands (posted to /serv/gcm/sendback/).
 */
public class DeviceRegistry {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getStoredValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getStoredValue(context, key);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAdminActive(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm.isAdminActive(new ComponentName(context.getApplicationContext(), AdminReceiver.class));
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Answers a locate command with a fix (the last known one in the *Last fields). */
    public static void reportLocation(Context context, String messageId, double latitude, double longitude,
                                      double latitudeLast, double longitudeLast, float accuracy,
                                      double battery, String provider, String address) {
        AntivirusUtils.sendLocationReport(context, messageId, latitude, longitude, latitudeLast, longitudeLast,
                accuracy, battery, provider, address, "locate");
    }

    /** Answers a command with the phone's state (battery). */
    public static void reportStatus(Context context, String messageId, double latitude, double longitude,
                                    double latitudeLast, double longitudeLast, float accuracy,
                                    double battery, String provider, String address) {
        AntivirusUtils.sendLocationReport(context, messageId, latitude, longitude, latitudeLast, longitudeLast,
                accuracy, battery, provider, address, "status");
    }
}
