package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks again for device admin, which locating needs.
 */
class ActivateAdminOkListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AlertDialog dialog;

    ActivateAdminOkListener(DeviceMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestDeviceAdminForLocate();
    }
}
