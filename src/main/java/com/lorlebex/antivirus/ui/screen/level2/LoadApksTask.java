/*
 * Loads backed-up apks in the background: doInBackground replaces the fragment's apkList and scans
 * each entry by index. onPostExecute then refreshes the selection, redraws the list and broadcasts
 * the apk count.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.AntivirusUtils;

class LoadApksTask extends AsyncTask<Void, Void, String> {
    final AppBackupArchivedFragment outer;

    LoadApksTask(AppBackupArchivedFragment outer) {
        this.outer = outer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        outer.apkList = AntivirusUtils.listBackupApks();
        // scanApk takes an index into apkList, so it must run after the new list has been assigned
        // above.
        for (int i = 0; i < outer.apkList.size(); i++) {
            outer.scanApk(i);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        outer.refreshSelection();
        outer.adapter.notifyDataSetChanged();
        outer.broadcastApkCount();
    }
}
