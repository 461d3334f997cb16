/*
 * Click listener that only dismisses the given alert dialog, with no logging and no cancel
 * callbacks.
 */
package com.lorlebex.antivirus.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final AlertDialog dialog;


    DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
