/*
 * Handles the OK button of the lock-password input dialog. When the entered password is non-empty,
 * it saves a remote command for the device at screen.currentIndex, sends the same command through
 * the screen, and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

class LockPasswordOkListener implements View.OnClickListener {
	final ThemedInputDialog dialog;
	final DeviceScreenFragment screen;
    LockPasswordOkListener( DeviceScreenFragment screen, ThemedInputDialog dialog ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) screen.activity).trackButtonClick("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Dialog_Lock_Password_Request/OK");
        String password = dialog.getInputText();

        // An empty entry does nothing, so the dialog stays open for another try.
        if (!password.isEmpty()) {

            // The device id, user id and name all come from deviceList at currentIndex, which must
            // be a valid index. The password is saved together with remoteCommands[2].
            IgnoreListUtils.saveRemoteCommand( screen.deviceList.get(screen.currentIndex).getDeviceId(),
                    screen.deviceList.get(screen.currentIndex).getUserId(),
                    screen.deviceList.get(screen.currentIndex).getDeviceName(),
                    password, AppConstants.remoteCommands[2] );
            screen.sendRemoteCommand( AppConstants.remoteCommands[2] );
            dialog.cancel();
        }
    }
}
