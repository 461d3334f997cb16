/*
 * Stores the scan sensitivity level picked in the dialog, refreshes the settings list, logs the
 * choice and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SensitivityChoiceListener implements DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;
    final CharSequence[] levelNames;
    SensitivityChoiceListener(NotificationSettingsFragment fragment, CharSequence[] levels) {
        this.fragment = fragment;
        this.levelNames = levels;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the picked row's index, saved as the level; showSensitivityDialog reads it back
        // as the preselected row. Picking the first row saves 0 and logs levelNames[0].
        AppDataHelper.putIntPref("pref_key_settings_scan_sensitivity_level", which);
        fragment.settingsAdapter.notifyDataSetChanged();
        ((ActivityMain) fragment.getActivity()).trackButtonClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Scan Sensitivity/" + levelNames[which]);
        dialog.dismiss();
    }
}
