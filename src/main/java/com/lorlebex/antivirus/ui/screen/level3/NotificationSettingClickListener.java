/*
 * Handles a click on a setting row's status icon: it flips the item's enabled flag, swaps the
 * icon, and writes the new flag to the preference named by the item's key before any key-specific
 * work. The key then picks the branch: the junk row restyles its slider and the notification-bar
 * row adds or removes a NotificationToggle risk, refreshes the notification bar and reports a
 * result to the activity. The ignore-list row opens the ignore list, and several keys send an
 * analytics toggle event. adapter.context is cast to ActivityMain or Activity, so the adapter must
 * be built with such a context.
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
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.SettingItem;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class NotificationSettingClickListener implements View.OnClickListener{

    final NotificationAdapter adapter;
    /**
     * Same SettingItem object the adapter holds, so the flip is seen when rows are redrawn.
     */
    final SettingItem item;
    final ImageView iconView;
    /**
     * Row view the icon belongs to; it is used to find the junk slider and its labels inside that
     * same row.
     */
    final View itemView;
    final ImageView toggleView;

    public NotificationSettingClickListener(NotificationAdapter adapter, SettingItem item, ImageView iconView,
                                            View itemView, ImageView toggleView){
        this.adapter = adapter;
        this.item = item;
        this.iconView = iconView;
        this.itemView = itemView;
        this.toggleView = toggleView;
    }
    @Override
    public void onClick(View v) {
        // Flipping runs for every key, including the ignore-list row, so each click also stores a
        // boolean under that key.
        item.setEnabled(!item.isEnabled());
        Drawable drawable = item.isEnabled() ? adapter.context.getResources().getDrawable(R.drawable.icon_on)
                : adapter.context.getResources().getDrawable(R.drawable.icon_off);
        iconView.setImageDrawable(drawable);
        AppDataHelper.putBooleanPref(item.getKey(), item.isEnabled());
        // Restyling is needed because the slider's enabled state and colors were set when the row
        // was drawn.
        if (item.getKey().equalsIgnoreCase("pref_key_notification_junk")) {
            SeekBar sensitivitySlider = (SeekBar) itemView.findViewById(R.id.sensitivity_slider);
            LinearLayout sensitivityLayout = (LinearLayout) itemView.findViewById(R.id.sensitivity_layout);
            adapter.styleJunkSlider(item, sensitivitySlider, sensitivityLayout);

            /** Google Analytics */
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Memory/"
                    + (item.isEnabled()?"On":"Off"));
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_toggle")) {
            // Reads back the preference just written, so the branch follows the new state. On
            // clears the risk and reports 1; off inserts a risk and reports -1.
            if (AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                    AppDataHelper.getBooleanPref("default_notification_bar", true))) {
                AntivirusApp.getDataStore().deleteRisk(RiskType.NotificationToggle);
                toggleView.setImageResource(R.drawable.notificationon);
                if((ActivityMain)adapter.context!=null)
                    ((ActivityMain)adapter.context).setResultData(1);
            }
            else {
                toggleView.setImageResource(R.drawable.notificationoff);
                Risk r = new Risk(RiskType.NotificationToggle);
                AntivirusApp.getDataStore().insertRisk(r);
                if((ActivityMain)adapter.context!=null)
                    ((ActivityMain)adapter.context).setResultData(-1);
            }

            /** update notification bar */
            AntivirusUtils.updateNotificationBar(adapter.context);

            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/NB Widget/"
                    + (item.isEnabled()?"On":"Off"));
        }

        /** Google Analytics */
        if (item.getKey().equalsIgnoreCase("pref_key_notification_virus")) {
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Virus/"
                    + (item.isEnabled()?"On":"Off"));
        }
        // Each tracked key maps to its own path segment, ending in On or Off after the flip.
        if (item.getKey().equalsIgnoreCase("pref_key_notification_wifi")) {
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Wifi/"
                    + (item.isEnabled()?"On":"Off"));
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_backup")) {
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/B&R/"
                    + (item.isEnabled()?"On":"Off"));
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_browser")) {
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Web/"
                    + (item.isEnabled()?"On":"Off"));
        }

        if (item.getKey().equalsIgnoreCase("pref_key_notification_payment")) {
            ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/Payment/"
                    + (item.isEnabled()?"On":"Off"));
        }
        if (item.getKey().equalsIgnoreCase("pref_key_settings_ignore_list")) {
            // The arrow is reset to the same locale-dependent direction getView uses before the
            // ignore list is opened.
            if(adapter.context.getResources().getConfiguration().locale.getLanguage().contains("ar") || adapter.context.getResources().getConfiguration().locale.getLanguage().contains("ur"))
                iconView.setImageResource(R.drawable.arrow_left);
            else
                iconView.setImageResource(R.drawable.arrow_right);
            AntivirusUtils.openIgnoreList((Activity)adapter.context);
        }
    }
}
