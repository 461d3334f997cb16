/*
 * Handles the Delete button of the APK info dialog for one archived APK. It closes the dialog,
 * logs the click and deletes the APK file. Once the file is gone, it drops the matching entry from
 * the fragment's list and refreshes the summary and the rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

import java.io.File;

class ApkInfoDeleteListener implements View.OnClickListener {
    final AppBackupArchivedFragment fragment;
    final AppActionDialog dialog;
    final NewAppInfo NewAppInfo;

    ApkInfoDeleteListener(AppBackupArchivedFragment fragment, AppActionDialog dialog, NewAppInfo NewAppInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.NewAppInfo = NewAppInfo;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Apk Info Dialog/Delete");
        String filePath = NewAppInfo.getApkPath();
        File file = new File(filePath);
        // Returns early only when the delete failed and the file still exists. A file that was
        // already missing still has its list entry removed.
        if (!file.delete() && file.exists()) {
            return;
        }
        // Entries are matched by APK path, and only the first match is removed.
        for (int i = 0; i< fragment.apkInfos.size(); i++) {
            if (fragment.apkInfos.get(i).getApkPath().equals(NewAppInfo.getApkPath())) {
                fragment.apkInfos.remove(i);
                break;
            }
        }
        // The summary is recomputed before the adapter refresh so that the selected count and
        // sizes reflect the removal.
        fragment.updateSummary();
        fragment.adapter.notifyDataSetChanged();
    }
}
