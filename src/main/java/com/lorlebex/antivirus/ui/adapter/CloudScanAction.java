/*
 * Menu action that turns deep scan on, deletes the stored CloudScanTask and AVLScanTask entries,
 * and then opens the scan screen in ActivityLevel2.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class CloudScanAction extends MenuItem2 {

    public CloudScanAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {
        // -- set deep scan enabled
        AppDataHelper.setDeepScanEnabled(true);

        // -- cancel any running scan tasks
        AntivirusApp.getDataStore().deleteTask( "CloudScanTask" );
        // Both task keys are deleted before startActivity, so the scan screen opens with neither
        // of them recorded.
        AntivirusApp.getDataStore().deleteTask( "AVLScanTask" );

        Intent intent = new Intent(context, ActivityLevel2.class);
        // Unlike most menu actions here, this intent sets no CLEAR_TOP flag.
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.ScanScreen.ordinal());
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
