/*
 * Runs on the main thread 1.5 s after a cleanup completes. It dismisses the progress dialog, syncs
 * stored state with the fragment's remaining residualPaths, then redraws the fragment. With
 * nothing left, it deletes the ResidualFile risk, clears the preference and sets the activity's
 * result data to 1. Otherwise it rewrites the preference in the ';'-terminated format and inserts
 * a risk holding the recomputed total size.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.ProgressDialog;
import android.os.Environment;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;

class ResidualRefreshTask implements Runnable {
    final ResidualFilesFragment fragment;
    final ProgressDialog dialog;

    ResidualRefreshTask(ResidualFilesFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // dismiss the dialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // updates internal data store
        if (fragment.residualPaths.size() == 0) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.ResidualFile);
            AppDataHelper.putStringPref("RESIDUAL_FOLDERS", "");
            ((ActivityMain) fragment.getActivity()).setResultData(1);
        } else {
            long totalSizeInBytes = 0;
            String newPaths = "";

            // Sizes are measured again because the cleanup changed the disk; remaining folders
            // [/a, /b] are stored as "/a;/b;", with a risk carrying the formatted sum of both
            // sizes.
            for (String item : fragment.residualPaths) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + item);

                long itemSizeInBytes = AntivirusUtils.getDirectorySize(file);
                totalSizeInBytes += itemSizeInBytes;
                newPaths += item + ";";
            }

            AppDataHelper.putStringPref("RESIDUAL_FOLDERS", newPaths);

            String formattedSize = PackageUtils.formatSize(totalSizeInBytes);
            Risk risk = new Risk(RiskType.ResidualFile, formattedSize);
            AntivirusApp.getDataStore().insertRisk(risk);
        }


        // refresh the view
        fragment.refreshBodyView();
    }
}
