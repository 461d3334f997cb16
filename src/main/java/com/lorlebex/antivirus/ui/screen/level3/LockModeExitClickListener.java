/*
 * Handles the "when exit" radio button on the app-lock settings screen: it logs the click and
 * stores lock mode 1, which onCreateView reads back to check this option next time.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LockModeExitClickListener implements View.OnClickListener {

    final AppLockSettingsFragment fragment;

    LockModeExitClickListener(AppLockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" +
                FragFactory.AVFragment.AppLockSettingsScreen.gaScreenName
                + "/Lock Mode/when exit");
        AppDataHelper.putIntPref("pref_key_app_lock_mode", 1);
    }
}
