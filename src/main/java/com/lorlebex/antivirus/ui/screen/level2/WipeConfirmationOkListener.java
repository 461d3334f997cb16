/*
 * Handles the OK button of the wipe confirmation input dialog. It reads the entered password, and
 * unless a LORLEBEX account left it empty, it saves a remote command with remoteCommands[3] for
 * the current device, sends that command through the screen and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

class WipeConfirmationOkListener implements View.OnClickListener {
	final ThemedInputDialog dialog;
	final DeviceScreenFragment screen;
    WipeConfirmationOkListener( DeviceScreenFragment screen, ThemedInputDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain)screen.activity).trackButtonClick("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Wipe_Confirmation/OK");

        String password = dialog.getInputText();

        // Only LORLEBEX accounts must enter a password. Other account types may go ahead with an
        // empty one, which is then saved as is.
        if (!(AppDataHelper.getAccountType() == AccountInfo.AccountType.LORLEBEX
                && password.isEmpty() )) {

            // The device id, user id and name are read from deviceList at currentIndex, which must
            // be a valid index.
            IgnoreListUtils.saveRemoteCommand( screen.deviceList.get(screen.currentIndex).getDeviceId(),
                    screen.deviceList.get(screen.currentIndex).getUserId(),
                    screen.deviceList.get(screen.currentIndex).getDeviceName(),
                    password, AppConstants.remoteCommands[3] );
            screen.sendRemoteCommand( AppConstants.remoteCommands[3] );
            // The dialog closes only after the command is saved and sent. A skipped LORLEBEX entry
            // leaves the dialog open for another try.
            dialog.cancel();
        }
    }
}
