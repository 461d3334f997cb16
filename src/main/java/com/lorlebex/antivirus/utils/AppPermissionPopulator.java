/*
 * Fills each item's permissions from the scan cache entry for its package name, and runs as a
 * Runnable so it can be handed to a thread or executor.
 */
package com.lorlebex.antivirus.utils;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public class AppPermissionPopulator implements Runnable {
    private List<NewAppInfo> items;

    public AppPermissionPopulator(List<NewAppInfo> items2) {
        this.items = items2;
    }

    public void run() {
        // Locks the list itself, so other code that synchronizes on the same list waits until
        // every item has been processed.
        synchronized (this.items) {
            for (NewAppInfo item : this.items) {
                ScanCacheEntry entry = AntivirusApp.scanCache.get(item.getPackageName());
                // Items with no cache entry are logged and keep their current permissions.
                if (entry == null) {
                    Log.e("AV", "======> " + item.getPackageName() + " not found in holder");
                } else {
                    item.setPermissions(AntivirusUtils.parseStringArray(entry.permissions));
                }
            }
            Log.d("AV", "===========> AppInfoDataSource All AppInfo permissions populated.");
        }
    }
}
