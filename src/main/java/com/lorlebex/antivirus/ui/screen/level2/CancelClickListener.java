/*
 * Cancel button handler for the app info dialog. It closes the dialog and logs the cancel tap
 * under the app backup screen's analytics path.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class CancelClickListener implements View.OnClickListener {

    final AppBackupFragment fragment;
    final ScanResultDialog dialog;

    /**
     * The dialog is passed in so that each listener closes only the dialog it was attached to.
     */
    CancelClickListener(AppBackupFragment fragment, ScanResultDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/App Info Dialog/Cancel");

    }
}
