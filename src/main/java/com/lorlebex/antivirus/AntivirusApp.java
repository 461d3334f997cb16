package com.lorlebex.antivirus;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

/**
 * The Application of the program: keeps the app context and the app-wide state its screens,
 * tasks and services share.
 */
public class AntivirusApp extends com.lorlebex.antivirus.base.MyApplication {
    private static AntivirusApp instance;
    public static String lorlebexDirPath;
    public static String lorlebexDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lorlebexDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorlebex/";
        lorlebexDir = lorlebexDirPath;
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

    /** Context.getDeviceId() (API 34) is an instance method, so the static id has its own name. */
    public static String getDeviceIdString() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
