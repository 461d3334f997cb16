/*
 * Lazily creates one shared AppDataManager. Its constructor builds an AppData from the given
 * Context and calls init on it before the manager is returned.
 */
package com.lorlebex.sdk.session;

import android.content.Context;

/**
 * A Singleton class that provides access to the app data.
 *
 */
public class AppDataManager {



    private static AppDataManager instance;

    private AppData appInfo;


    private AppDataManager(Context mContext) {
        if (appInfo == null) {
            appInfo = new AppData(mContext);
        }

        appInfo.init(mContext);

    }

    public static AppDataManager getInstance(Context mContext) {
        if (instance == null) {
            // Only the first caller's Context is used; later calls get the existing instance and
            // their Context is ignored.
            instance = new AppDataManager(mContext);
        }

        return instance;
    }
    public AppData getAppInfo() {
        return appInfo;
    }
}
