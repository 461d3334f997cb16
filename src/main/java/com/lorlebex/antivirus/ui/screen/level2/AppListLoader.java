/*
 * Background job that rebuilds the backup fragment's app list. It fetches the installed apps,
 * gives each entry a size-based block count, type 0 and a fallback label, drops this app's own
 * entry, reads the backup APK list, and then posts a message to the fragment's main handler. The
 * loading flag stops a second run from starting while one is active. This job sets the flag but
 * does not clear it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Message;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.File;

class AppListLoader implements Runnable {

    final AppBackupFragment fragment;
    final boolean forceRefresh;

    AppListLoader(AppBackupFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // If a load is already under way, it returns without changing the list or posting
        // anything.
        if (!fragment.loading) {
            fragment.loading = true;

            fragment.appList = AntivirusApp.getDataManager().getInstalledApps();
            for (int i = 0; i < fragment.appList.size(); i++) {
                File file = new File(fragment.appList.get(i).getPath());
                long fileSize = file.length();
                // number of 12288-byte blocks, rounded up
                long blocks = fileSize % 12288 == 0 ? (fileSize / 12288) : ((fileSize / 12288) + 1);
                // For example, a 30000-byte file is 2 full blocks with 5424 bytes left over, so it
                // stores 3. A file of exactly 24576 bytes stores 2.
                fragment.appList.get(i).setRiskLevel((int) blocks);
                fragment.appList.get(i).setAppType(0);

                // Only entries that have no value yet get the app label, so values already set
                // survive a reload.
                if (fragment.appList.get(i).getMd5Hash() == null) {
                    String label = AntivirusUtils.getAppLabel(fragment.appList.get(i).getPackageName());
                    fragment.appList.get(i).setMd5Hash(label);
                }
            }

            for (int i = 0; i < fragment.appList.size(); i++) {
                if (fragment.activity != null && fragment.appList.get(i).getPackageName().equals(fragment.activity.getPackageName())) {        //remove this app
                    // Only the first match is removed, and the break right after it keeps the loop
                    // from skipping the element that shifts into index i.
                    fragment.appList.remove(i);
                    break;
                }
            }

            fragment.ignoredApps = AntivirusUtils.listBackupApks();

            Message msg = fragment.mainHandler.obtainMessage();
            // The message code tells the receiver whether to begin polling (forced refresh) or
            // just redisplay (code 0).
            if (forceRefresh) {
                msg.what = AppBackupFragment.START_POLLING;
            } else {
                msg.what = 0;
            }
            fragment.mainHandler.sendMessage(msg);
        }
    }
}
