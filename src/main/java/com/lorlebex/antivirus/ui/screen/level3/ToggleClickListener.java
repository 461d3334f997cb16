/*
 * Handles a tap on the notification-bar switch image. It flips the item, swaps the row's main icon
 * and saves the new value. It then updates the NotificationToggle risk, the switch image, the
 * activity's notification count and the notification bar, and finally sends a tracking path. These
 * steps repeat the notification-toggle branch of SettingClickListener, so tapping either image on
 * this row changes the same state.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.PreferenceItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PreferenceUtils;

class ToggleClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final PreferenceItem item;
    /**
     * The row's main setting image; toggleIcon is the switch that was tapped.
     */
    final ImageView icon;
    final ImageView toggleIcon;

    ToggleClickListener(SettingsAdapter adapter, PreferenceItem item, ImageView icon, ImageView toggleIcon) {
        this.adapter = adapter;
        this.item = item;
        this.icon = icon;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        item.setChecked(!item.isChecked());
        Drawable drawable;
        if (item.isChecked()) {
            drawable = adapter.context.getResources().getDrawable(2130838236);
        } else {
            drawable = adapter.context.getResources().getDrawable(2130838235);
        }
        icon.setImageDrawable(drawable);

        PreferenceUtils.putBoolean(item.getKey(), item.isChecked());

        // This listener is attached only to the notification-bar item, so the key written just
        // above is this one and the read yields the new state.
        boolean isNotificationBar = PreferenceUtils.getBoolean("pref_key_notification_toggle", PreferenceUtils.getBoolean("default_notification_bar", true));

        // On clears the risk and raises the count by one; off adds a fresh NotificationToggle
        // entry and lowers the count by one.
        if (isNotificationBar) {
            AntivirusApp.getRiskManager().removeRisk(RiskType.NotificationToggle);
            toggleIcon.setImageResource(2130838039);
            if ((ActivityMain) adapter.context != null)
                ((ActivityMain) adapter.context).adjustNotificationCount(1);
        } else {
            ThreatEntry threatEntry = new ThreatEntry(RiskType.NotificationToggle);
            AntivirusApp.getRiskManager().addRisk(threatEntry);
            toggleIcon.setImageResource(2130838038);
            if ((ActivityMain) adapter.context != null)
                ((ActivityMain) adapter.context).adjustNotificationCount(-1);
        }

        AntivirusUtils.updateNotificationBar(adapter.context);

        // For example, switching the bar off sends "/<screen name>/NB Widget/Off".
        String gaPath = "/" + FragmentScreen.NotificationSettingScreen.gaScreenName + "/" + "NB Widget" + "/" + (item.isChecked() ? "On" : "Off");

        ((ActivityMain) adapter.context).trackToggleClick(gaPath);
    }
}
