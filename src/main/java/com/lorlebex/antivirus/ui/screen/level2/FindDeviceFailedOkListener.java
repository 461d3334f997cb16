/*
 * Handles the OK button of the find-device-failed dialog. It logs the click, dismisses the dialog
 * and then finishes the hosting activity, so acknowledging the failure also leaves the device
 * screen and there is no way to retry from it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class FindDeviceFailedOkListener implements View.OnClickListener {
	final ThemedMessageDialog dialog;
	final DeviceScreenFragment screen;
    FindDeviceFailedOkListener( DeviceScreenFragment screen, ThemedMessageDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(screen.activity, "/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Find_Device_Failed/OK");
        dialog.dismiss();
        screen.activity.finish();
    }
}
