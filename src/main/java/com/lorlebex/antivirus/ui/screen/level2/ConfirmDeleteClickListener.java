/*
 * Confirms deletion of the selected APKs by starting AppBackupDeleteTask for the fragment, then
 * closes the confirmation dialog. It is reached only from showDeleteConfirm, which opens only when
 * something is selected.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final AppBackupArchivedFragment fragment;
    final AlertDialog dialog;
    ConfirmDeleteClickListener(AppBackupArchivedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new AppBackupDeleteTask(fragment).execute();
        dialog.dismiss();

    }
}
