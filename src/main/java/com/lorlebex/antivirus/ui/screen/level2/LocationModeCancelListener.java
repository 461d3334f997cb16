/*
 * Handles the Cancel button of the dialog asking the user to change the location mode. It logs the
 * click under the device screen's path, then finishes the hosting activity and cancels the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LocationModeCancelListener implements View.OnClickListener {
    final DeviceFragment deviceFragment;
    final ThemedMessageDialog dialog;

    LocationModeCancelListener(DeviceFragment fragment, ThemedMessageDialog dialog) {
        deviceFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AntivirusUtils.logButtonClick(deviceFragment.activity, (new StringBuilder()).append("/").append(com.lorlebex.antivirus.ui.screen.FragmentScreen.DeviceScreen.gaScreenName).append("/Dialog_Change_Location_Mode_Permission_Request/Cancel").toString());
        // Declining closes the whole activity, not just the dialog, so the device screen is left.
        deviceFragment.activity.finish();
        dialog.cancel();
    }
}
