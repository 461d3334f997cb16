/*
 * Worker-thread half of loading the backup list. It sets each app's rank, resets its count and
 * looks up a missing APK path. It then reloads the list of existing backups and hands off to the
 * fragment's main-looper ReloadHandler.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Message;

import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.File;

class AppLoadTask implements Runnable {
    final AppBackupFragment2 fragment;
    final boolean forceReload;

    AppLoadTask(AppBackupFragment2 fragment, boolean forceReload) {
        this.fragment = fragment;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // loading stays set until ReloadHandler clears it. An overlapping run therefore does
        // nothing and sends no message.
        if (!fragment.loading) {
            fragment.loading = true;
            for (int i = 0; i < fragment.appList.size(); i++) {
                File file = new File(fragment.appList.get(i).getApkPath());
                // number of 12288-byte pieces, rounded up
                long rank = (file.length() % 12288L == 0L ? file.length() / 12288L : file.length() / 12288L + 1L);

                fragment.appList.get(i).setRank((int) rank);
                fragment.appList.get(i).setCount(0);
                // A path is looked up only for apps that do not have one yet.
                if (fragment.appList.get(i).getPath() == null) {
                    String path = AntivirusUtils.getApkPath(fragment.appList.get(i).getPackageName());
                    fragment.appList.get(i).setPath(path);
                }
            }

            fragment.backupApks = AntivirusUtils.getBackupApkList();

            Message msg = fragment.reloadHandler.obtainMessage();
            // what 1 tells ReloadHandler to also rebuild the summary.
            if (forceReload) {
                msg.what = 1;
            } else {
                msg.what = 0;
            }

            fragment.reloadHandler.sendMessage(msg);
        }
    }
}
