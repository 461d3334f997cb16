/*
 * Keeps the archived APK list of its owning fragment in step with three custom broadcast actions:
 * an added package appends one entry, a removed package reloads the list from stored app data, and
 * a backup reloads and re-sorts the APK list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppBackupEventReceiver extends BroadcastReceiver
{

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("COM.LORLEBEX.PACKAGE_ADDED"))
        {
            String packagename = intent.getStringExtra("package");
            // The entry gets an empty first argument and the package name from the "package"
            // extra, which is null if the extra is absent.
            com.lorlebex.antivirus.data.NewAppInfo newapk = new com.lorlebex.antivirus.data.NewAppInfo("", packagename);
            fragment.archivedApks.add(newapk);
        }
        if(intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED"))
            fragment.archivedApks = com.lorlebex.antivirus.utils.AppDataHelper.loadAppList();
        if(intent.getAction().equals("COM.LORLEBEX.APP_BACKUP"))
        {
            fragment.apkList = com.lorlebex.antivirus.utils.AntivirusUtils.loadBackupApks();
            fragment.sortApks();
        }
        // Runs whatever the action was, so the adapter, selection and count broadcast refresh even
        // when no list was changed.
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshSelection();
        fragment.broadcastApkCount();
    }

    AppBackupEventReceiver(AppBackupArchivedFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    final AppBackupArchivedFragment fragment;
}
