package com.lorlebex.antivirus.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the given dialog on click, with no logging or other action.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissDialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
