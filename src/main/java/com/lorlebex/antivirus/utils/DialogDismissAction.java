package com.lorlebex.antivirus.utils;

import android.app.AlertDialog;

import rateus.ui.RateUsCallback;

final class DialogDismissAction implements RateUsCallback {
    final AlertDialog dialog;

    DialogDismissAction(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRated() {
        // The isShowing check leaves an already closed dialog alone if the callback fires again.
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
