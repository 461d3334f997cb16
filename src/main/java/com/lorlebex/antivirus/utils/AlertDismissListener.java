/*
 * Dismisses the wrapped alert dialog when the callback a() runs, and skips the call if the dialog
 * is already gone.
 */
package com.lorlebex.antivirus.utils;

import android.app.AlertDialog;

final class AlertDismissListener implements mobi.trustlab.rateuslib.g {
    final AlertDialog dialog;


    AlertDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a() {
        // Only a dialog that is still showing is dismissed, so repeated calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();

        }
    }
}
