/*
 * Background thread that stamps each entry in the backup fragment's app list with its package's
 * last update time. It uses 0 when the package info cannot be read.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.utils.PackageUtils;

class InstallTimeThread extends Thread {

    final AppBackupFragment fragment;

    InstallTimeThread(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.appList.size(); i++) {
            PackageInfo packageInfo = PackageUtils.getPackageInfo(fragment.activity, fragment.appList.get(i).getPackageName());
            if (packageInfo != null) {
                fragment.appList.get(i).setLastUpdate(packageInfo.lastUpdateTime);
            } else {
                // Setting 0 instead of skipping means no entry keeps a time left over from an
                // earlier pass.
                fragment.appList.get(i).setLastUpdate(0);
            }
        }
    }
}
