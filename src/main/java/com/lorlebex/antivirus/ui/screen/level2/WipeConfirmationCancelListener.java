/*
 * Handles the Cancel button of the wipe confirmation input dialog. It records the click through
 * ActivityMain.trackButtonClick, which requires the screen's activity to be an ActivityMain. It
 * then cancels the dialog without saving or sending any command.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class WipeConfirmationCancelListener implements View.OnClickListener {
	final ThemedInputDialog dialog;
	final DeviceScreenFragment screen;
    WipeConfirmationCancelListener( DeviceScreenFragment screen, ThemedInputDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain)screen.activity).trackButtonClick("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Wipe_Confirmation/Cancel");
        dialog.cancel();
    }
}
