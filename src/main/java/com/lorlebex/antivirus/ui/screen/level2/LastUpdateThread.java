/*
 * Fills each app's last update time from the package manager on its own thread. refreshUpdateTimes
 * starts it after each reload.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.utils.PackageUtils;

class LastUpdateThread extends Thread {
    final AppBackupFragment2 fragment;

    LastUpdateThread(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.appList.size(); i++) {
            PackageInfo pInfo = PackageUtils.getPackageInfo(fragment.activity, fragment.appList.get(i).getPackageName());
            if (pInfo != null) {
                fragment.appList.get(i).setLastUpdate(pInfo.lastUpdateTime);
            } else {
                // Apps whose package info comes back null get 0.
                fragment.appList.get(i).setLastUpdate(0L);
            }
        }
    }
}
