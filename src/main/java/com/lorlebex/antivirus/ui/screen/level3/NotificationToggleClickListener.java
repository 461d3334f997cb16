/*
 * Handles a click on the notification-bar toggle image: it flips the row's item, swaps its status
 * icon and persists the flag. It then clears or inserts the NotificationToggle risk, switches the
 * toggle image, reports 1 or -1 to ActivityMain, refreshes the notification bar and logs an
 * analytics event. It repeats the toggle branch of NotificationSettingClickListener, so both paths
 * leave the same state.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.SettingItem;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class NotificationToggleClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final SettingItem item;
    /**
     * The row's status icon, not the toggle image; both are updated on each click.
     */
    final ImageView iconView;
    final ImageView toggleView;

    public NotificationToggleClickListener(NotificationAdapter adapter, SettingItem item, ImageView iconView, ImageView toggleView){
        this.adapter = adapter;
        this.item = item;
        this.iconView = iconView;
        this.toggleView = toggleView;
    }
    @Override
    public void onClick(View v) {
        item.setEnabled(!item.isEnabled());
        Drawable drawable = item.isEnabled() ? adapter.context.getResources().getDrawable(R.drawable.icon_on)
                : adapter.context.getResources().getDrawable(R.drawable.icon_off);
        iconView.setImageDrawable(drawable);
        AppDataHelper.putBooleanPref(item.getKey(), item.isEnabled());

        // The preference was just written, so this reads the new value; the
        // default_notification_bar fallback only matters if the key is absent.
        if (AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                AppDataHelper.getBooleanPref("default_notification_bar", true))){
            AntivirusApp.getDataStore().deleteRisk(RiskType.NotificationToggle);
            toggleView.setImageResource(R.drawable.notificationon);
            if((ActivityMain)adapter.context!=null)
                ((ActivityMain)adapter.context).setResultData(1);
        }
        else{
            // The off state records a NotificationToggle risk in the data store; turning it back
            // on deletes it.
            Risk r = new Risk(RiskType.NotificationToggle);
            AntivirusApp.getDataStore().insertRisk(r);
            toggleView.setImageResource(R.drawable.notificationoff);
            if((ActivityMain)adapter.context!=null)
                ((ActivityMain)adapter.context).setResultData(-1);
        }

        /** update notification bar */
        AntivirusUtils.updateNotificationBar(adapter.context);

        ((ActivityMain)adapter.context).trackToggleClick("/" + FragFactory.AVFragment.NotificationSettingScreen.gaScreenName + "/NB Widget/"
                + (item.isEnabled()?"On":"Off"));
    }
}
