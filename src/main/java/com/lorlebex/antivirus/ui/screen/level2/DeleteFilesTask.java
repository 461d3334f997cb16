/*
 * Removes the user's checked threat entries in the background while a progress dialog shows on the
 * main thread. When the flag is false, each checked file is first deleted from storage; when it is
 * true, only the entries are dropped. Each removed entry leaves riskFiles, the fragment's
 * scannedFiles map and the stored SD risk list. Afterwards the fragment view is rebuilt, and the
 * summary risk record is either updated or cleared.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;

import java.io.File;
import java.util.Iterator;

class DeleteFilesTask extends AsyncTask<Void, Void, String> {

    final VirusScanFragment fragment;
    /**
     * False deletes the file from storage; true skips the storage step and only drops the entries,
     * which is how the Ignore button uses it.
     */
    boolean deleteFromDisk = false;

    public DeleteFilesTask(VirusScanFragment fragment, boolean deleteFromDisk) {
        this.fragment = fragment;
        this.deleteFromDisk = deleteFromDisk;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog = new ProgressDialog(fragment.activity);
        fragment.progressDialog.setMessage(fragment.activity.getResources().getString(R.string.dialog_risk_cleaning_risk_msg));
        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        Iterator<ApkItem> itr = fragment.riskFiles.iterator();
        while (itr.hasNext()) {
            ApkItem risk = itr.next();
            if (risk.isChecked()) {
                String filepath = risk.getApkPath();

                if (!deleteFromDisk) {
                    // If the file remains after the delete attempt, the entry is kept in the lists.
                    File file = new File(filepath);
                    // A delete that fails because the file is already gone still counts, so that
                    // entry is removed like a deleted one.
                    if (!file.delete() && file.exists()) continue;
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Removal goes through the iterator so the loop over riskFiles keeps working;
                // scannedFiles is keyed by the same path.
                itr.remove();
                fragment.scannedFiles.remove(filepath);
                AntivirusApp.getDataManager().deleteSdCardRiskyFile(filepath);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        fragment.progressDialog.dismiss();
        // refreshView rebuilds riskFiles from what is left in scannedFiles, with every row
        // checked, so the size read below is the count of remaining entries.
        fragment.refreshView();

        if (fragment.riskFiles.size() == 0)
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.SDRisk);
        else {
            // Example: five entries with three checked, one of which could not be deleted, leaves
            // three entries and stores the count as the string "3".
            ThreatEntry threatEntry = new ThreatEntry(RiskType.SDRisk, String.valueOf(fragment.riskFiles.size()));
            AntivirusApp.getDataManager().insertRisk(threatEntry);
        }
    }
}
