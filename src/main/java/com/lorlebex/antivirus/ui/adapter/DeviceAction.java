/*
 * Menu action that opens the device screen in ActivityLevel2, but only after requestPermissions
 * returns true for the location and camera permissions.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class DeviceAction extends MenuItem2 {

    public DeviceAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        // Request code 201 marks this location and camera request. If the call returns false, no
        // screen is started here.
        if (AntivirusUtils.requestPermissions(context, AppConstants.locationAndCameraPermissions, 201)) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.DeviceScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

}
