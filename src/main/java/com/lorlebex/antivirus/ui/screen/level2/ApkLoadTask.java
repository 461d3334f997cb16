package com.lorlebex.antivirus.ui.screen.level2;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Loads archived files, queues a cloud scan for each one, then refreshes the screen on the main
 * thread.
 */
class ApkLoadTask extends AsyncTask<Void, String, String> {
    final AppBackupArchivedFragment fragment;
    ApkLoadTask(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Replaces the fragment's list, so the adapter sees the new entries through the fragment
        // field.
        fragment.apkInfos = AntivirusUtils.getBackupApkList();

        for (int i =0;i< fragment.apkInfos.size();i++) {
            fragment.requestScan(i);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        fragment.updateSummary();
        fragment.adapter.notifyDataSetChanged();
        fragment.broadcastApkCount();
    }

}
