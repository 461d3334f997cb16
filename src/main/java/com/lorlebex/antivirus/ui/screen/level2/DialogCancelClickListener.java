/*
 * Dismisses the given alert dialog and does nothing else, so no task is started and the apk list
 * stays as it is.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final AppBackupArchivedFragment outer;
    final AlertDialog dialog;

    DialogCancelClickListener(AppBackupArchivedFragment outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
