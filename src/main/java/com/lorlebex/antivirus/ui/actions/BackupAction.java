/*
 * Menu entry that opens ActivityLevel2 on the backup screen only when
 * AntivirusUtils.requestPermissions returns true for AppConfig.contactSmsCallLogPermissions under
 * request code 202. A false result ends execute without starting anything.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class BackupAction extends MenuItem2 {


    public BackupAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {
        if (AntivirusUtils.requestPermissions(context, AppConfig.contactSmsCallLogPermissions, 202)) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.BackupScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
