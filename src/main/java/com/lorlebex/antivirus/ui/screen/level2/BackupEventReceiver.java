package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Keeps the APK backup page current: an app installed or removed (or a new risk) reloads the list,
 * a removed archive reloads the archive list, and backup progress marks the app being copied.
 */
class BackupEventReceiver extends BroadcastReceiver {
    final AppBackupFragment2 fragment;

    BackupEventReceiver(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("COM.LORLEBEX.PACKAGE_ADDED".equals(action) || "COM.LORLEBEX.PACKAGE_REMOVED".equals(action)
                || "NOTIFICATION_MENU_APP_SECURITY_RISKY".equals(action)) {
            fragment.loadAppList(false);
            fragment.broadcastAppCount();
        }
        if ("COM.LORLEBEX.APK_REMOVE".equals(action)) {
            fragment.backupApks = AntivirusUtils.getBackupApkList();
            fragment.adapter.notifyDataSetChanged();
        }
        if ("COM.LORLEBEX.APP_BACKUP_PROGRESS".equals(action)) {
            fragment.currentPackage = intent.getStringExtra("package");
            fragment.currentProgress = intent.getIntExtra("progress", 0);
            for (int i = 0; i < fragment.appList.size(); i++) {
                if (fragment.appList.get(i).getPackageName().equals(fragment.currentPackage)) {
                    fragment.appList.get(i).setCount(fragment.currentProgress);
                    break;
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
