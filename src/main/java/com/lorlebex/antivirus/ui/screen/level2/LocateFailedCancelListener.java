/*
 * Handles the Cancel button of the locate-failed dialog on the device screen. It logs a click path
 * and cancels the dialog, which leaves the hosting activity open, while LocateFailedOkListener
 * also finishes it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LocateFailedCancelListener implements View.OnClickListener {
	final ThemedMessageDialog dialog;
	final DeviceScreenFragment screen;
    LocateFailedCancelListener( DeviceScreenFragment screen, ThemedMessageDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(screen.activity, "/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Locate_Failed/OK");
        dialog.cancel();
    }
}
