package com.lorlebex.sdcard.residue;

import android.app.AlertDialog;
import android.view.View;

/**
 * Keeps the folders: closes the dialog and its screen.
 */
class CancelClickListener implements View.OnClickListener {
    final AppFolderDeleteDialog activity;
    final AlertDialog dialog;

    CancelClickListener(AppFolderDeleteDialog activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
