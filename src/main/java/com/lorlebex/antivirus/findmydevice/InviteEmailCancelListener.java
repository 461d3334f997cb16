package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the invitation dialog.
 */
class InviteEmailCancelListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AlertDialog dialog;

    InviteEmailCancelListener(DeviceMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
