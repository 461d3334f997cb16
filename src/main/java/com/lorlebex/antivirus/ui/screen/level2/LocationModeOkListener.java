/*
 * Handles the OK button of the location-mode dialog. After logging the click it cancels the dialog
 * and opens the system location settings, launched through the fragment rather than the activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LocationModeOkListener implements View.OnClickListener {
    final DeviceFragment deviceFragment;
    final ThemedMessageDialog dialog;

    LocationModeOkListener(DeviceFragment fragment, ThemedMessageDialog dialog) {
        deviceFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AntivirusUtils.logButtonClick(deviceFragment.activity, (new StringBuilder()).append("/").append(com.lorlebex.antivirus.ui.screen.FragmentScreen.DeviceScreen.gaScreenName).append("/Dialog_Change_Location_Mode_Permission_Request/OK").toString());
        dialog.cancel();
        // This is the platform's location source settings action, sent with no extras or data.
        android.content.Intent intent = new android.content.Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        deviceFragment.startActivity(intent);
    }
}
