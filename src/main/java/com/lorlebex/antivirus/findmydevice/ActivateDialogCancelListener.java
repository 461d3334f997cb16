package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.view.View;

/**
 * Leaves device admin off.
 */
class ActivateDialogCancelListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AlertDialog dialog;

    ActivateDialogCancelListener(DeviceMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
