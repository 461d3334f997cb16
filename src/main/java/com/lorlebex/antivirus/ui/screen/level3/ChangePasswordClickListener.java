/*
 * Opens ActivityLevel3 to change the app-lock code. It picks the set-PIN screen when a PIN is
 * stored, or else the set-pattern screen when a pattern is stored; an empty string in either
 * preference means that code is not set.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ChangePasswordClickListener implements View.OnClickListener {

    final AppLockSettingsFragment fragment;

    ChangePasswordClickListener(AppLockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" +
                FragFactory.AVFragment.AppLockSettingsScreen.gaScreenName
                + "/Change Password");

        Intent intent = new Intent(fragment.activity, ActivityLevel3.class);

        // Saving a PIN empties the pattern preference, so normally only one of these is true.
        boolean usePin = !AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "")
                .isEmpty();
        boolean usePattern = !AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "")
                .isEmpty();

        // PIN wins if both are non-empty; when neither is set, the intent carries no fragment
        // index.
        if (usePin) {
            intent.putExtra("pref_key_current_fragment_index",
                    FragFactory.AVFragment.AppLockSetPinCode.ordinal());

        } else if (usePattern) {
            intent.putExtra("pref_key_current_fragment_index",
                    FragFactory.AVFragment.AppLockSetPattern.ordinal());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.activity.startActivity(intent);
    }
}
