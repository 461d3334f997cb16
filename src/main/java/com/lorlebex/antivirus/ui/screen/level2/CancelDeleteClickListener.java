/*
 * Closes the delete confirmation dialog without touching the selection, the list or any files. The
 * stored fragment reference is not read here.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {

    final AppBackupArchivedFragment fragment;
    final AlertDialog dialog;
    CancelDeleteClickListener(AppBackupArchivedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
