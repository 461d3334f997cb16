/*
 * Handles a tap on a settings row's main icon. It flips the item's checked state, swaps the icon
 * drawable and saves the new boolean under the item's key, then runs extra work chosen by that
 * key. The junk key restyles the row's slider, and the notification-bar key adds or removes the
 * NotificationToggle risk and adjusts the activity's notification count. Several keys only send a
 * tracking path built from the screen name, a label and On/Off. The adapter supplies the context,
 * which is cast to ActivityMain for tracking and to Activity for opening the ignore list.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.PreferenceItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PreferenceUtils;

class SettingClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final PreferenceItem item;
    final ImageView icon;
    /**
     * The inflated list row, searched for the slider views when the junk item is toggled.
     */
    final View row;
    /**
     * The separate notification-bar switch image, updated only for the notification-toggle key.
     */
    final ImageView toggleIcon;

    SettingClickListener(SettingsAdapter adapter, PreferenceItem item, ImageView icon, View row, ImageView toggleIcon) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.icon = icon;
        this.row = row;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        // The flip comes first, so every later step reads the new state: the drawable choice, the
        // saved preference and the On/Off label.
        item.setChecked(!item.isChecked());
        Drawable drawable;
        if (item.isChecked()) {
            drawable = adapter.context.getResources().getDrawable(2130838236);
        } else {
            drawable = adapter.context.getResources().getDrawable(2130838235);
        }
        icon.setImageDrawable(drawable);

        PreferenceUtils.putBoolean(item.getKey(), item.isChecked());

        if (item.getKey().equalsIgnoreCase("pref_key_notification_junk")) {
            // The slider views are looked up inside this row; styleSlider then enables or disables
            // the bar and recolors its labels to match the new checked state.
            SeekBar seekBar = (SeekBar) row.findViewById(R.id.seekbar_sensitivity);
            LinearLayout seekbarLayout = (LinearLayout) row.findViewById(R.id.layout_sensitivity);
            adapter.styleSlider(item, seekBar, seekbarLayout);

            String path = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "Memory" + "/" + (((this.item.isChecked() ? "On" : "Off")));
            ((ActivityMain) adapter.context).trackToggleClick(path);
        }


        if (item.getKey().equalsIgnoreCase("pref_key_notification_toggle")) {
            // The same key was just written above, so this reads the new state. The
            // default_notification_bar fallback only applies when no value is stored.
            boolean isNotificationBar = PreferenceUtils.getBoolean("pref_key_notification_toggle", PreferenceUtils.getBoolean("default_notification_bar", true));
            if (isNotificationBar) {
                // Turning the bar on clears the NotificationToggle risk and raises the count by
                // one. Turning it off registers a new risk entry and lowers the count by one.
                AntivirusApp.getRiskManager().removeRisk(RiskType.NotificationToggle);
                toggleIcon.setImageResource(2130838039);
                if ((ActivityMain) adapter.context != null)
                    ((ActivityMain) adapter.context).adjustNotificationCount(1);
            } else {
                toggleIcon.setImageResource(2130838038);
                ThreatEntry threatEntry = new ThreatEntry(RiskType.NotificationToggle);
                AntivirusApp.getRiskManager().addRisk(threatEntry);
                if ((ActivityMain) adapter.context != null)
                    ((ActivityMain) adapter.context).adjustNotificationCount(-1);
            }

            // Runs after the risk change on both branches.
            AntivirusUtils.updateNotificationBar(adapter.context);

            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "NB Widget" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        // Keys from here on only record a tracking path; for example, unchecking the virus item
        // sends "/<screen name>/Virus/Off".
        if (item.getKey().equalsIgnoreCase("pref_key_notification_virus")) {
            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "Virus" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_wifi")) {
            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "Wifi" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_backup")) {
            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "B&R" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_browser")) {
            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "Web" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_payment")) {
            String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "Payment" + "/" + (((this.item.isChecked() ? "On" : "Off")));

            ((ActivityMain) adapter.context).trackToggleClick(gaPath);
        }

        // Besides the flip and save above, this key resets the icon to a language-dependent image,
        // one for locales whose language code contains "ar" and another otherwise, and then opens
        // the ignore list.
        if (item.getKey().equalsIgnoreCase("pref_key_settings_ignore_list")) {
            if (adapter.context.getResources().getConfiguration().locale.getLanguage().contains("ar")) {
                icon.setImageResource(2130838034);
            } else {
                icon.setImageResource(2130838035);
            }

            AntivirusUtils.openIgnoreList((Activity) adapter.context);
        }
    }
}
