/*
 * Handles OK on the lock-password input dialog. After tracking the click it reads the entered text
 * and, if it is non-empty, posts remote command 2 with that password for the device at the
 * fragment's current index. It then updates that command's action icon and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.TaskHelper;

class PasswordOkListener implements View.OnClickListener {
    final DeviceFragment deviceFragment;
    final ThemedInputDialog dialog;

    PasswordOkListener(DeviceFragment fragment, ThemedInputDialog dialog) {
        deviceFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) deviceFragment.activity).trackButtonClick((new StringBuilder()).append("/").append(com.lorlebex.antivirus.ui.screen.FragmentScreen.DeviceScreen.gaScreenName).append("/Dialog_Lock_Password_Request/OK").toString());
        String password = dialog.getInputText();
        // With an empty entry nothing is sent and the dialog stays open, so the user must type a
        // password or press Cancel.
        if (!password.isEmpty()) {
            // Device, registration and account ids all come from the same list entry, so
            // currentIndex must be a valid index into devices.
            TaskHelper.postCommandDeviceEvent(deviceFragment.devices.get(deviceFragment.currentIndex).getDeviceId(), deviceFragment.devices.get(deviceFragment.currentIndex).getRegistrationId(), deviceFragment.devices.get(deviceFragment.currentIndex).getAccountId(), password, AppConfig.remoteCommands[2]);
            deviceFragment.updateActionIcon(AppConfig.remoteCommands[2]);
            dialog.cancel();
        }
    }
}
