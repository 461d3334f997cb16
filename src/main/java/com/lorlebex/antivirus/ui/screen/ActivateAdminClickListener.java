package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Activate button of the device-admin request dialog. Unlike cancel, it leaves the activity open.
 */
class ActivateAdminClickListener implements View.OnClickListener {
    final ThemedMessageDialog dialog;
    final ReActivateDeviceAdmin activity;

    ActivateAdminClickListener(ReActivateDeviceAdmin admin, ThemedMessageDialog messageDialog){
        this.activity = admin;
        this.dialog = messageDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // requestDeviceAdmin runs before the click is logged.
        activity.requestDeviceAdmin();
        AntivirusUtils.logButtonClick(activity, "/Dialog_Device_Admin_Permission_Request/Activate");
    }
}
