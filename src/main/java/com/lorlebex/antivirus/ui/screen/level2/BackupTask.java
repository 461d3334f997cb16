/*
 * Backs up the fragment's selected packages in the background one at a time, taking them from the
 * front of AppBackupFragment.selectedPackages until it is empty. onPreExecute starts polling,
 * shows the bottom bar with the count and disables the list. Each finished package is published as
 * its name plus the backup result, which updateProgress uses to record the backup file, unlock the
 * app's row and refresh the count. onPostExecute re-enables the list, hides the bar, updates the
 * summary and sends COM.LORLEBEX.APP_BACKUP.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class BackupTask extends AsyncTask {

    final AppBackupFragment fragment;

    BackupTask(AppBackupFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The raw AsyncTask callbacks only cast their arguments and hand them to the typed helpers
        // below.
        return runBackup((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        String result = (String)o;
        onBackupDone(result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        String[] result = (String[]) values;
        updateProgress(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();

        fragment.polling = true;
        fragment.startPolling();
        fragment.countText.setText(fragment.activity.getResources().getString(R.string.app_button_backup) + " (" + fragment.selectedPackages.size() + ")");
        fragment.bottomLayout.setVisibility(View.VISIBLE);
        fragment.selectAllButton.setVisibility(View.GONE);

        fragment.listView.setEnabled(false);

    }

    protected String runBackup(Void... voids) {

        List<String> backupList = new ArrayList<String>();

        // back up one package at a time so progress can be reported per app
        while (fragment.selectedPackages.size() > 0) {
            // The list is reused and holds one package per call, so each backupApps call handles a
            // single app.
            backupList.clear();

            String pkg = fragment.selectedPackages.get(0);
            fragment.selectedPackages.remove(0);

            backupList.add(pkg);

            String result = AntivirusUtils.backupApps(fragment.activity, backupList);

            // Index 0 is the package name and index 1 the string backupApps returned, which
            // updateProgress reads as a file name.
            publishProgress(new String[]{pkg, result});

            try {
                // Pauses 100 ms between packages.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The task returns null, so onBackupDone gets null and does not use it.
        return null;
    }

    protected void updateProgress(String... result) {
        super.onProgressUpdate(result);

        String appName = result[0];
        String fileName = result[1];

        // An empty result records nothing; a non-empty one names a file under LorleBex/backup on
        // external storage, which is added to ignoredApps.
        if(!fileName.isEmpty()) {

            File backupFile = new File(Environment.getExternalStorageDirectory().toString() +
                    "/LorleBex/backup/" + fileName);

            String md5Hash = "";

            ApkItem apkItem = new ApkItem(backupFile.getAbsolutePath().toString(), md5Hash);

            fragment.ignoredApps.add(apkItem);
        }

        for(int i=0; i< fragment.appList.size(); i++) {
            if(fragment.appList.get(i).getPackageName().equals(appName)) {
                // There is no break here, so every row with this package is unlocked, and the
                // adapter is notified once per match.
                fragment.appList.get(i).setLocked(false);
                fragment.adapter.notifyDataSetChanged();
            }
        }

        // Shows how many packages remain: with 5 selected, the first update shows 4.
        fragment.countText.setText(fragment.activity.getResources().getString(R.string.app_button_backup) + " (" + fragment.selectedPackages.size() + ")");
    }

    protected void onBackupDone(String result) {
        fragment.listView.setEnabled(true);

        fragment.polling = false;
        fragment.bottomLayout.setVisibility(View.GONE);

        fragment.updateSummary();

        // The broadcast goes out after the list, polling flag and bottom bar are restored.
        Intent bi = new Intent("COM.LORLEBEX.APP_BACKUP");
        fragment.activity.sendBroadcast(bi);
    }
}
