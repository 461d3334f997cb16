/*
 * Menu entry that opens ActivityLevel2 on the app backup manager screen. When getCreditFeatures
 * returns 1, the launch happens only if AntivirusUtils.requestPermissions returns true for
 * AppConfig.storagePermissions under request code 206. Any other value launches the same screen
 * with no permission call.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppBackupAction extends MenuItem2 {

    public AppBackupAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {

        // Only the value 1 takes the permission-gated branch, so 0 or any other value falls
        // through to the else branch.
        if (AppDataHelper.getCreditFeatures() == 1) {
            if (AntivirusUtils.requestPermissions(context, AppConfig.storagePermissions, 206)) {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppBackupManagerScreen.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppBackupManagerScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
