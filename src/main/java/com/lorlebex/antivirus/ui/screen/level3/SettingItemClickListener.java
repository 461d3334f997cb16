/*
 * Routes taps in the settings list by the tapped row's key. The scan sensitivity row opens its
 * level dialog and is logged, the trust-list row opens the ignore list, and other rows do nothing
 * here.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationSettingsFragment fragment;
    SettingItemClickListener(NotificationSettingsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("AV", "Select PrefKey = " + fragment.settingsAdapter.getItemAt(position).getKey());
        // Rows are matched by key rather than by position, so reordering the list in
        // NotificationSettingsFragment does not change which action a row triggers.
        if (fragment.settingsAdapter.getItemAt(position).getKey().equals("pref_key_settings_scan_sensitivity")) {
            fragment.showSensitivityDialog();
            ((ActivityMain) fragment.getActivity()).trackButtonClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Scan Sensitivity");
        }
        // A separate if rather than an else, but the two keys differ, so at most one action runs
        // per tap.
        if (fragment.settingsAdapter.getItemAt(position).getKey().equals("pref_key_settings_ignore_list")) {
            AntivirusUtils.openIgnoreList(fragment.getActivity());
        }
    }
}
