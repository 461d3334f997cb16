/*
 * Click handler that closes the given AlertDialog and does nothing else.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AlertDialog dialog;
    final AppBackupFragment2 fragment;

    DialogDismissListener(AppBackupFragment2 fragmentVal, AlertDialog dialogVal) {
        fragment = fragmentVal;
        dialog = dialogVal;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
