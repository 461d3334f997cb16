/*
 * Handles the OK button of the location-mode permission dialog. It logs the click, closes the
 * dialog, and opens the system location source settings from the device screen fragment, so the
 * user changes the mode there and the screen stays open.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ChangeLocationModeOkListener implements View.OnClickListener {
	final ThemedMessageDialog dialog;
	final DeviceScreenFragment screen;
    ChangeLocationModeOkListener( DeviceScreenFragment screen, ThemedMessageDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(screen.activity, "/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Change_Location_Mode_Permission_Request/OK");
        dialog.cancel();
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent pickupIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        screen.startActivity(pickupIntent);
    }
}
