package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Cancel button of the device-admin request dialog. It dismisses, logs and closes without
 * activating.
 */
class CancelAdminClickListener implements View.OnClickListener {
    final ReActivateDeviceAdmin activity;
    final ThemedMessageDialog dialog;

    CancelAdminClickListener(ReActivateDeviceAdmin admin, ThemedMessageDialog messageDialog){
        this.activity = admin;
        this.dialog = messageDialog;
    }

    public void onClick(View v) {
        // The dialog is dismissed before finish so its window does not outlive the activity.
        dialog.dismiss();
        AntivirusUtils.logButtonClick(activity, "/Dialog_Device_Admin_Permission_Request/Cancel");
        activity.finish();
    }
}
