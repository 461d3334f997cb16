package com.lorlebex.sdcard.residue;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the "cleaned" dialog and its screen.
 */
class FinishOkListener implements View.OnClickListener {
    final AppFolderDeleteDialog activity;
    final AlertDialog dialog;

    FinishOkListener(AppFolderDeleteDialog activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
