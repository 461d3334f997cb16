/*
 * Builds the settings list screen from a fixed set of SettingItem rows, shows it through
 * NotificationAdapter, and routes row clicks to SettingItemClickListener. Clicking the scan
 * sensitivity row opens showSensitivityDialog; SensitivityChoiceListener stores the choice as an
 * int preference and refreshes the adapter. On Android M and later, each resume after the first
 * copies the current phone-state permission state into the first row and its preference. The
 * fragment is on EventBus only between onStart and onStop.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.data.SettingItem;
import com.lorlebex.antivirus.ui.adapter.SubtitledListAdapter;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

public class NotificationSettingsFragment extends BaseScreenFragment {

    View rootView;
    /**
     * Kept across view re-creation and refilled in each onCreateView. Its order is the on-screen
     * order, and onResume relies on row 0.
     */
    List<SettingItem> settingItems;
    NotificationAdapter settingsAdapter;
    /**
     * False until the first onResume completes; it tells a return to the screen apart from the
     * initial display.
     */
    boolean resumed = false;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        Log.e("AV", "Fragment OnStart");
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.theme_primary));

        rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);

        // Clearing an existing list keeps the rows from doubling when the view is rebuilt for the
        // same fragment instance.
        if (settingItems == null) {
            settingItems = new ArrayList<SettingItem>();
        } else {
            settingItems.clear();
        }

        // The third argument is the row's key; SettingItemClickListener matches rows by key, not
        // by position.
        SettingItem phoneStateSettings = new SettingItem(getString(R.string.settings_phone_state_title), "", "");
        SettingItem paymentSettings = new SettingItem(getString(R.string.settings_payment_title), "", "");
        SettingItem junkSettings = new SettingItem(getString(R.string.settings_junk_title), "", "");
        SettingItem resetSettings = new SettingItem(getString(R.string.settings_reset_title), "", "");
        SettingItem notificationSettings = new SettingItem(getString(R.string.settings_show_global_antivirus_notification), "", "pref_key_notification_toggle");
        SettingItem virusSettings = new SettingItem(getString(R.string.settings_virus_title), "", "pref_key_notification_virus");
        SettingItem privacySettings = new SettingItem(getString(R.string.settings_privacy_title), "", "pref_key_notification_junk");
        SettingItem paymentNotificationSettings = new SettingItem(getString(R.string.settings_payment_notification_title), "", "pref_key_notification_payment");
        SettingItem browserSettings = new SettingItem(getString(R.string.settings_safe_browser_title), "", "pref_key_notification_browser");
        SettingItem vulnerabilitySettings = new SettingItem(getString(R.string.settings_vulnerability_title), "", "pref_key_notification_wifi");
        SettingItem cloudSettings = new SettingItem(getString(R.string.settings_cloud_settings), "", "pref_key_notification_backup");
        new SettingItem(getString(R.string.settings_deep_scan_detection), getString(R.string.settings_deep_scan_detection_description), "avl_deep_scan");
        SettingItem sensitivitySettings = new SettingItem(getString(R.string.settings_scan_sensitivity), "", "pref_key_settings_scan_sensitivity");
        SettingItem trustListSettings = new SettingItem(getString(R.string.settings_trust_list), "", "pref_key_settings_ignore_list");

        // This add order is the display order, with phone state first, which onResume reads as
        // index 0.
        settingItems.add(phoneStateSettings);
        settingItems.add(sensitivitySettings);
        settingItems.add(trustListSettings);
        settingItems.add(virusSettings);
        settingItems.add(browserSettings);
        settingItems.add(vulnerabilitySettings);
        settingItems.add(paymentNotificationSettings);
        settingItems.add(paymentSettings);
        settingItems.add(notificationSettings);
        settingItems.add(junkSettings);
        settingItems.add(privacySettings);
        settingItems.add(resetSettings);
        settingItems.add(cloudSettings);


        final ListView settingsList = (ListView) rootView.findViewById(R.id.setting_list);
        settingsAdapter = new NotificationAdapter(getActivity(), settingItems);
        settingsList.setAdapter(settingsAdapter);

        settingsList.setOnItemClickListener(new SettingItemClickListener(this));

        return rootView;
    }

    /**
     * Receives BaseEvent posts while registered between onStart and onStop, and takes no action on
     * them.
     */
    public void onEventMainThread(final BaseEvent event){}

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.NotificationSettingScreen.fragmentTag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume, though the value is only used below on M and later, after the
        // first resume.
        boolean phoneStatePermissionEnabled = AntivirusUtils.hasPermissions(getActivity(), AppConstants.phoneStatePermissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Skipped on the first resume. On later ones, for example after the user leaves and
            // comes back, the first row and its stored preference follow the current permission
            // state.
            if (resumed) {
                AppDataHelper.putBooleanPref(settingItems.get(0).getKey(), phoneStatePermissionEnabled);
                settingItems.get(0).setEnabled(phoneStatePermissionEnabled);
                settingsAdapter.notifyDataSetChanged();

                // The notification bar is refreshed only when the permission is now granted.
                if (phoneStatePermissionEnabled) {
                    AntivirusUtils.updateNotificationBar(getActivity());
                }
            }
        }
        resumed = true;
    }

    final void showSensitivityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] levels = getResources().getStringArray(R.array.setting_scan_level);
        String[] levelDescriptions = getResources().getStringArray(R.array.setting_scan_level_description);
        // The stored level defaults to 2, so with nothing saved the third entry is preselected.
        // The same index goes to the adapter and is used as the checked item.
        int pos = AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 2);
        // levels supplies both the rows and the names that SensitivityChoiceListener logs;
        // levelDescriptions is passed alongside it as a parallel list of subtitles.
        builder.setSingleChoiceItems(new SubtitledListAdapter(getActivity(), Arrays.asList(levels), Arrays.asList(levelDescriptions), pos), pos, new SensitivityChoiceListener(this, levels)).setCancelable(true).setNegativeButton(R.string.Cancel, new DialogDismissListener(this)).setTitle(getActivity().getResources().getString(R.string.settings_scan_sensitivity));
        builder.create().show();
    }
}
