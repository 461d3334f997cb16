/*
 * Confirms the bulk delete by starting a DeleteAppsTask for the fragment and then closing the
 * alert dialog; this handler deletes nothing itself.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final AppBackupArchivedFragment outer;
    final AlertDialog dialog;

    DeleteConfirmClickListener(AppBackupArchivedFragment outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new DeleteAppsTask(this.outer).execute(new Void[0]);
        dialog.dismiss();
    }
}
