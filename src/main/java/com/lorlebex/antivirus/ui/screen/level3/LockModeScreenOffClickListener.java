/*
 * Handles the "when screen turns off" radio button on the app-lock settings screen: it logs the
 * click and stores lock mode 0, the same value used when nothing is stored yet.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LockModeScreenOffClickListener implements View.OnClickListener {

    final AppLockSettingsFragment fragment;

    LockModeScreenOffClickListener(AppLockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" +
                FragFactory.AVFragment.AppLockSettingsScreen.gaScreenName
                + "/Lock Mode/when screen turns off");
        AppDataHelper.putIntPref("pref_key_app_lock_mode", 0);
    }
}
