/*
 * Menu action that opens the Wi-Fi screen inside ActivityLevel2, but only when
 * AntivirusUtils.requestPermissions returns true for the coarse-location permission set.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class WifiScreenAction extends MenuItem2 {

    public WifiScreenAction(int iconResId, int disabledIconResId) {
        super(iconResId, disabledIconResId);
    }

    @Override
    public void perform(Context context) {
        // 208 is the request code handed to the permission helper. When the helper returns false,
        // no activity is started.
        if( AntivirusUtils.requestPermissions(context, AppConstants.coarseLocationPermissions, 208) ){
            Intent i = new Intent(context, ActivityLevel2.class);
            // The fragment is chosen by enum ordinal, so reordering AVFragment constants changes
            // which screen opens.
            i.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.WIFIScreen.ordinal());
            // If an ActivityLevel2 is already in the task, the activities above it are closed
            // instead of another copy being stacked on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }
}
