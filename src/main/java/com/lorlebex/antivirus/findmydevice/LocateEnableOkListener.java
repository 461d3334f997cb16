package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.view.View;

/**
 * Locating is allowed: registers the phone with the server.
 */
class LocateEnableOkListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AlertDialog dialog;

    LocateEnableOkListener(DeviceMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DeviceMainActivity.runRegisterTask(activity, "1");
    }
}
