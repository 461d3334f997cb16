/*
 * Menu entry that starts a scan. It turns deep scan on and deletes the data manager's tasks named
 * CloudScanTask and AVLScanTask, then opens ActivityLevel2 on the scan screen.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class ScanAction extends MenuItem2 {


    public ScanAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {

        // These steps run before the launch, so the scan screen opens with deep scan already set
        // and after both named tasks were deleted.
        AppDataHelper.setDeepScanEnabled(true);
        AntivirusApp.getDataManager().deleteTask("CloudScanTask");
        AntivirusApp.getDataManager().deleteTask("AVLScanTask");
        Intent scanIntent = new Intent(context, ActivityLevel2.class);
        scanIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.ScanScreen.ordinal());
        if (scanIntent != null) {
            context.startActivity(scanIntent);
        }
    }
}
