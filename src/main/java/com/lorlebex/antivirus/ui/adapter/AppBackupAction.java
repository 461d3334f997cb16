/*
 * Menu action that opens the app backup manager screen in ActivityLevel2. Whether storage
 * permissions are requested first depends on the value returned by getCreditFeatures.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class AppBackupAction extends MenuItem2 {

    public AppBackupAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {
        // Only the value 1 goes through the permission check. Any other value, for example 0,
        // opens the screen at once with no request.
        if (AppDataHelper.getCreditFeatures() == 1) {
            // Request code 206 identifies this storage request. If requestPermissions returns
            // false, nothing is started here.
            if (AntivirusUtils.requestPermissions(context, AppConstants.storagePermissions, 206)) {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppBackupManagerScreen.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            // This branch starts the same screen with the same flag as the permission branch, just
            // without asking first.
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppBackupManagerScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        }
    }
}
