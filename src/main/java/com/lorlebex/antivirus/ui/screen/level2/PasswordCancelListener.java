/*
 * Handles Cancel on the lock-password input dialog. It reports the click through the main
 * activity's tracking method and cancels the dialog without sending any command. The fragment's
 * activity must be an ActivityMain, or the cast throws.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class PasswordCancelListener implements View.OnClickListener {
    final DeviceFragment deviceFragment;
    final ThemedInputDialog dialog;

    PasswordCancelListener(DeviceFragment fragment, ThemedInputDialog dialog) {
        deviceFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) deviceFragment.activity).trackButtonClick((new StringBuilder()).append("/").append(com.lorlebex.antivirus.ui.screen.FragmentScreen.DeviceScreen.gaScreenName).append("/Dialog_Lock_Password_Request/Cancel").toString());
        dialog.cancel();
    }
}
