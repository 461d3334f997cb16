/*
 * Menu entry that opens ActivityLevel2 on the device screen only when
 * AntivirusUtils.requestPermissions returns true for AppConfig.locationPermissions under request
 * code 201. A false result starts nothing.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class DeviceAction extends MenuItem2 {


    public DeviceAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {
        if (AntivirusUtils.requestPermissions(context, AppConfig.locationPermissions, 201)) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.DeviceScreen.ordinal());
            // CLEAR_TOP closes anything stacked above an existing ActivityLevel2 instead of adding
            // another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
