/*
 * Menu action that opens the backup screen in ActivityLevel2, but only after
 * AntivirusUtils.requestPermissions returns true for the contact and SMS permissions.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class BackupAction extends MenuItem2 {

    public BackupAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        // Request code 202 keeps this request apart from the codes used by the other menu actions
        // (201, 204, 205, 206). On a false return nothing is started.
        if (AntivirusUtils.requestPermissions(context, AppConstants.contactAndSmsPermissions, 202)) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.BackupScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

}
