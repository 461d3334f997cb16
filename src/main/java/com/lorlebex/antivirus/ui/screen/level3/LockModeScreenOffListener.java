/*
 * Logs the tap under a path built from the settings screen's gaScreenName and stores 0 in
 * pref_key_app_lock_mode. LockModeExitListener writes 1 to the same key, so the last tap decides
 * the mode.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class LockModeScreenOffListener implements View.OnClickListener {

    final AppLockSettingsFragment parent;  // innerclass

    LockModeScreenOffListener(AppLockSettingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(parent.activity, "/" + FragmentScreen.AppLockSettingsScreen.gaScreenName + "/Lock Mode/when screen turns off");

        AppDataHelper.putIntPref("pref_key_app_lock_mode", 0);
    }

}
