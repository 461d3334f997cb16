/*
 * Handles the Cancel button of the APK info dialog: it closes the dialog and records the click
 * under the backup manager screen's analytics path. The fragment's list and the APK files are left
 * untouched.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class ApkInfoCancelListener implements View.OnClickListener {
    final AppBackupArchivedFragment fragment;
    final AppActionDialog dialog;

    ApkInfoCancelListener(AppBackupArchivedFragment fragment, AppActionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the tracking call, so it is already gone even if tracking
        // fails.
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Apk Info Dialog/Cancel");

    }
}
