/*
 * Saves the scan sensitivity picked in the dialog that
 * NotificationSettingFragment.showSensitivityDialog opens, refreshes the settings list and logs
 * the choice.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;

class ScanSensitivityClickListener implements DialogInterface.OnClickListener {

	final NotificationSettingFragment settingsFragment;
	final CharSequence[] titles;

	ScanSensitivityClickListener(NotificationSettingFragment fragment, CharSequence[] titles) {
		settingsFragment = fragment;
		this.titles = titles;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the chosen row; it is stored as the level the dialog marks next
		// time, and titles[which] names it in the tracking path, as in "/<screen>/Scan
		// Sensitivity/<title>".
		AppDataHelper.putIntPref("pref_key_settings_scan_sensitivity_level", which);
		settingsFragment.settingsAdapter.notifyDataSetChanged();
		((ActivityMain) settingsFragment.getActivity()).trackButtonClick('/' + FragmentScreen.NotificationSettingScreen.gaScreenName + "/Scan Sensitivity/" + titles[which]);
		dialog.dismiss();
	}
}
