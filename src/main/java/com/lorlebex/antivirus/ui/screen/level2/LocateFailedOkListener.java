/*
 * Handles the OK button of the locate-failed dialog. It logs the click, dismisses the dialog and
 * finishes the hosting activity, so the user leaves the device screen; the Cancel variant only
 * closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LocateFailedOkListener implements View.OnClickListener {
	final ThemedMessageDialog dialog;
	final DeviceScreenFragment screen;
    LocateFailedOkListener( DeviceScreenFragment screen, ThemedMessageDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(screen.activity, "/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Locate_Failed/OK");
        dialog.dismiss();
        screen.activity.finish();
    }
}
