/*
 * Handles the Cancel button of the location-mode permission dialog on the device screen. It logs
 * the click under the device screen's path, finishes the hosting activity, which leaves that
 * screen, and then cancels the dialog itself.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ChangeLocationModeCancelListener implements View.OnClickListener {
	final ThemedMessageDialog dialog;
	final DeviceScreenFragment screen;
    ChangeLocationModeCancelListener( DeviceScreenFragment screen, ThemedMessageDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(screen.activity, "/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Change_Location_Mode_Permission_Request/Cancel");

        //finish this screen.
        screen.activity.finish();
        dialog.cancel();
    }
}
