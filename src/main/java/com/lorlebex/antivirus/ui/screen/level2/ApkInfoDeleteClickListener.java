/*
 * Handles the Delete button of the apk info dialog: it closes the dialog, logs the press, deletes
 * the backed-up apk file, then removes the matching entry from the fragment's shared apkList and
 * refreshes the selection and the list view.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

import java.io.File;

class ApkInfoDeleteClickListener implements View.OnClickListener {
    final AppBackupArchivedFragment outer;
    final ScanResultDialog dialog;
    final NewAppInfo apk;

    ApkInfoDeleteClickListener(AppBackupArchivedFragment outer, ScanResultDialog dialog, NewAppInfo apk) {
        this.outer = outer;
        this.dialog = dialog;
        this.apk = apk;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((ActivityMain) outer.activity).trackButtonClick("/"
                + FragmentScreen.AppBackupManagerScreen.gaScreenName
                + "/Apk Info Dialog/Delete");
        String oldPath = apk.getApkPath();

        File oldFile = new File(oldPath);
        // Returns early only when delete fails and the file still exists; a file that was already
        // gone still has its entry removed from the list.
        if (!oldFile.delete() && oldFile.exists()) {
            return;
        }

        // Filter out the apk info
        for (int i = 0; i < outer.apkList.size(); i++) {
            // Entries are matched by apk path, not by object identity, and the break means only
            // the first entry with that path is removed.
            if (outer.apkList.get(i).getApkPath()
                    .equals(apk.getApkPath())) {
                outer.apkList.remove(i);
                break;
            }
        }

        outer.refreshSelection();
        outer.adapter.notifyDataSetChanged();
    }
}
