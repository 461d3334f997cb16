/*
 * Confirm-button handler that starts a BackupTask over the fragment's selected packages and then
 * dismisses the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class BackupConfirmListener2 implements View.OnClickListener{

    final AlertDialog dialog;
    final AppBackupFragment fragment;

    BackupConfirmListener2(AppBackupFragment fragmentVal, AlertDialog dialogVal) {
        fragment = fragmentVal;
        dialog = dialogVal;
    }

    @Override
    public void onClick(View v) {
        // execute runs the task's onPreExecute on this thread before the dialog is dismissed.
        new BackupTask(fragment).execute(new Void[0]);

        dialog.dismiss();
    }

}
