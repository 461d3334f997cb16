/*
 * Keeps AppBackupArchivedFragment's app and APK lists in step with package broadcasts. Then, for
 * any received action, it refreshes the adapter, the summary and the broadcast APK count.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class PackageChangeReceiver extends BroadcastReceiver {

    final AppBackupArchivedFragment screen;

    PackageChangeReceiver(AppBackupArchivedFragment fragment) {
        screen = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("COM.LORLEBEX.PACKAGE_ADDED")) {
            String pkgName = intent.getStringExtra("package");
            // A new package is appended with an empty first argument and its name, without
            // reloading the whole list.
            NewAppInfo appInfo = new NewAppInfo("", pkgName);
            screen.appInfos.add(appInfo);
        }

        if (intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED")) {
            // A removal reloads the whole user app list instead of deleting a single entry.
            screen.appInfos = AppDataHelper.loadUserAppInfos();
        }
        if (intent.getAction().equals("COM.LORLEBEX.APP_BACKUP")) {
            // The APK list is replaced and sorted before the adapter refresh below, so rows appear
            // already in order.
            screen.apkInfos = AntivirusUtils.getBackupApkList();
            screen.sortApkList();
        }
        // These three refresh steps run whatever the action was.
        screen.adapter.notifyDataSetChanged();
        screen.updateSummary();
        screen.broadcastApkCount();
    }
}
