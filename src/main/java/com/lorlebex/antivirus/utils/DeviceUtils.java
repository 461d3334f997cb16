package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * Facts about the phone the app runs on.
 */
public class DeviceUtils {

    /**
     * The SMS/call-log API level the backup can use: 0 on a device without telephony (no SMS or
     * call log to back up), else the platform API level.
     */
    public static int getSmsApiVersion() {
        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return 0;
        }
        return Build.VERSION.SDK_INT;
    }

    /** Colours the status bar (API 21 and up) with the given colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
