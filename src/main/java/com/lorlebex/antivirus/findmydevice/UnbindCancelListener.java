package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.view.View;

/**
 * Keeps the phone bound.
 */
class UnbindCancelListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AlertDialog dialog;

    UnbindCancelListener(DeviceMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
