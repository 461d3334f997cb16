/*
 * Shows the notification and scan settings as one list and lets the user pick a scan sensitivity.
 * onCreateView rebuilds the PreferenceItem list and hands it to SettingsAdapter, and row clicks go
 * to SettingItemClickListener. showSensitivityDialog opens a single-choice dialog whose selection
 * is saved by ScanSensitivityClickListener, which then refreshes the same adapter. onResume syncs
 * the first list item with whether phone-state permissions are granted, and the fragment is
 * registered with the default EventBus only between onStart and onStop.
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

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.PreferenceItem;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.ui.actions.CheckableDetailAdapter;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSettingFragment extends ToolbarFragment {

    View rootView;
    SettingsAdapter settingsAdapter;
    /**
     * False until the first onResume, so the permission sync runs only on later resumes, such as
     * coming back from another screen; it is never reset, even when the view is rebuilt.
     */
    boolean resumed = false;
    /**
     * The adapter and the permission sync in onResume share this list, and it is kept across view
     * rebuilds.
     */
    List<PreferenceItem> settingItems;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the bus keeps no reference to a stopped
        // fragment.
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
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.v3_ab_red));
        this.rootView = inflater.inflate(R.layout.frag_level3_settings_notification, container, false);

        // Clearing and reusing the list keeps a rebuilt view from showing every item twice.
        if (settingItems == null) {
            settingItems = new ArrayList<>();
        } else {
            settingItems.clear();
        }
        // key and summary start out empty, so the four category headers below get no preference
        // key and no summary; key is reassigned before each toggle item is built.
        String key = "";
        String summary = "";
        PreferenceItem preferenceCategorySpace = new PreferenceItem(getString(R.string.pref_category_notification), summary, key);
        PreferenceItem preferenceCategorySecurity = new PreferenceItem(getString(R.string.pref_category_security_scan), summary, key);
        PreferenceItem preferenceCategoryScan = new PreferenceItem(getString(R.string.pref_category_misc), summary, key);
        PreferenceItem preferenceCategoryBasic = new PreferenceItem(getString(R.string.pref_category_basic), summary, key);

        key = "pref_key_notification_toggle";
        PreferenceItem preferenceToggle = new PreferenceItem(getString(R.string.pref_title_notification_toggle), summary, key);

        key = "pref_key_notification_virus";
        PreferenceItem preferenceSecurityToggle = new PreferenceItem(getString(R.string.pref_title_notification_virus), summary, key);

        key = "pref_key_notification_junk";
        PreferenceItem preferenceSpaceToggle = new PreferenceItem(getString(R.string.pref_title_notification_junk), summary, key);

        key = "pref_key_notification_payment";
        PreferenceItem preferencePrivacyToggle = new PreferenceItem(getString(R.string.pref_title_notification_payment), summary, key);

        key = "pref_key_notification_browser";
        PreferenceItem preferenceBrowserToggle = new PreferenceItem(getString(R.string.pref_title_notification_browser), summary, key);

        key = "pref_key_notification_wifi";
        PreferenceItem preferenceWifiToggle = new PreferenceItem(getString(R.string.pref_title_notification_wifi), summary, key);

        key = "pref_key_notification_backup";
        PreferenceItem preferencePerfomance = new PreferenceItem(getString(R.string.pref_title_notification_backup), summary, key);

        // Built but not added to the list
        new PreferenceItem(getString(R.string.pref_title_deep_scan), getString(R.string.pref_summary_deep_scan), "avl_deep_scan");

        key = "pref_key_settings_scan_sensitivity";
        PreferenceItem preferenceScanSensitivity = new PreferenceItem(getString(R.string.pref_title_scan_sensitivity), summary, key);

        key = "pref_key_settings_ignore_list";
        PreferenceItem preferenceIgnoreList = new PreferenceItem(getString(R.string.pref_title_open_ignore_list), summary, key);


        // Rows appear in the order they are added here; position 0 is the item that onResume
        // enables or disables.
        settingItems.add(preferenceCategorySpace);
        settingItems.add(preferenceScanSensitivity);
        settingItems.add(preferenceIgnoreList);

        settingItems.add(preferenceSecurityToggle);
        settingItems.add(preferenceBrowserToggle);
        settingItems.add(preferenceWifiToggle);

        settingItems.add(preferencePrivacyToggle);
        settingItems.add(preferenceCategorySecurity);
        settingItems.add(preferenceToggle);

        settingItems.add(preferenceCategoryScan);
        settingItems.add(preferenceSpaceToggle);
        settingItems.add(preferenceCategoryBasic);
        settingItems.add(preferencePerfomance);

        ListView listView = (ListView) rootView.findViewById(R.id.list_settings);
        settingsAdapter = new SettingsAdapter(getActivity(), settingItems);
        listView.setAdapter(settingsAdapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));

        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.NotificationSettingScreen.fragmentTag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, but the result is used only on Android M and later, where these
        // permissions are granted at runtime.
        boolean allow = AntivirusUtils.hasPermissions(getActivity(), AppConfig.phoneStatePermissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.resumed) {
            // Stores the grant result as a boolean under the first item's key, mirrors it in that
            // row, then redraws the list.
            AppDataHelper.putBooleanPref(this.settingItems.get(0).getKey(), allow);
            this.settingItems.get(0).setEnabled(allow);
            this.settingsAdapter.notifyDataSetChanged();
            // The notification bar is refreshed only when permission is granted; a denial just
            // leaves the row disabled.
            if (allow) {
                AntivirusUtils.updateNotificationBar(getActivity());
            }
        }
        this.resumed = true;
    }

    final void showSensitivityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] titles = getResources().getStringArray(R.array.pref_settings_sensitivity_titles);
        String[] descriptions = getResources().getStringArray(R.array.pref_settings_sensitivity_description);
        // The saved level, 0 when nothing is stored, is both the row the adapter marks and the
        // dialog's checked item; it indexes titles and descriptions, so those two arrays are
        // expected to share one order.
        int level = AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 0);
        // Picking a row saves it and closes the dialog through ScanSensitivityClickListener;
        // Cancel goes to DialogDismissListener, and the back key also closes the dialog because it
        // is cancelable.
        builder.setSingleChoiceItems(new CheckableDetailAdapter(getActivity(), Arrays.asList(titles), Arrays.asList(descriptions), level), level, new ScanSensitivityClickListener(this, titles)).setCancelable(true).setNegativeButton(R.string.action_cancel, new DialogDismissListener(this)).setTitle(getActivity().getResources().getString(R.string.pref_title_scan_sensitivity));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * greenrobot EventBus refuses to register a class that has no onEvent method, so this empty
     * handler is what lets the register call in onStart succeed; every BaseEvent is ignored.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
    }
}
