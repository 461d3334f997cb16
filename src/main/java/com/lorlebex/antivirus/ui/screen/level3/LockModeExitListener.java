/*
 * Logs the tap with AntivirusUtils.logButtonClick under a path built from the settings screen's
 * gaScreenName. It then stores 1 in pref_key_app_lock_mode, where LockModeScreenOffListener writes
 * 0.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class LockModeExitListener implements View.OnClickListener {

    final AppLockSettingsFragment parent;  // innerclass

    LockModeExitListener(AppLockSettingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(parent.activity, "/" + FragmentScreen.AppLockSettingsScreen.gaScreenName + "/Lock Mode/when exit");

        AppDataHelper.putIntPref("pref_key_app_lock_mode", 1);
    }

}
