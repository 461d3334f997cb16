/*
 * Loads the list of backed-up APKs off the main thread. Back on the main thread, it installs that
 * list as the fragment's list, queues a cloud scan for each entry, refreshes the summary and rows,
 * and broadcasts the new count.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.AsyncTask;

import com.lorlebex.antivirus.data.ApkInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.List;

class ApkLoadTask extends AsyncTask<Void, String, List<ApkInfo>> {
    final AppBackupArchivedFragment fragment;
    ApkLoadTask(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<ApkInfo> doInBackground(Void... voids) {
        // Loaded aside; onPostExecute replaces the fragment's list on the main thread, where the
        // adapter reads it.
        return AntivirusUtils.getBackupApkList();
    }

    @Override
    protected void onPostExecute(List<ApkInfo> loaded) {
        fragment.apkInfos = loaded;
        // Scans are requested only after the list is replaced, because requestScan reads each APK
        // path by index from fragment.apkInfos.
        for (int i =0;i< fragment.apkInfos.size();i++) {
            fragment.requestScan(i);
        }
        fragment.updateSummary();
        fragment.adapter.notifyDataSetChanged();
        fragment.broadcastApkCount();
    }

}
