/*
 * Stores the vibrate-on-touch setting from the app-lock settings checkbox after logging the click.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class VibrateCheckListener implements View.OnClickListener {

    final AppLockSettingsFragment fragment;

    VibrateCheckListener(AppLockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" +
                FragFactory.AVFragment.AppLockSettingsScreen.gaScreenName
                + "/Vibrate on touch");

        CheckBox checkBox = (CheckBox) v;
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state, which is written here and read back in onCreateView.
        if (checkBox.isChecked()) {
            AppDataHelper.putBooleanPref("pref_key_app_lock_vibrate_on_press", true);
        } else {
            AppDataHelper.putBooleanPref("pref_key_app_lock_vibrate_on_press", false);
        }

    }
}
