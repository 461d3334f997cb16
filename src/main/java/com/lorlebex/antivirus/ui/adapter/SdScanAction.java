/*
 * Menu action for the SD card scan. When getCreditFeatures returns 1, it opens the scan screen
 * once requestPermissions returns true for storage. Otherwise it logs an upgrade click and opens
 * the in-app purchase screen for a result.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.RiskFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class SdScanAction extends MenuItem2 {

    public SdScanAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    /**
     * Lets the menu create this item already badged.
     */
    public SdScanAction(int titleRes, int iconRes, boolean badged) {
        super(titleRes, iconRes, badged);
    }

    @Override
    public void perform(Context context) {
        if (AppDataHelper.getCreditFeatures() == 1) {
            // Request code 204 identifies this storage request; on a false return nothing is
            // started.
            if (AntivirusUtils.requestPermissions(context, AppConstants.storagePermissions, 204)) {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.SDScanScreen.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            // The click is logged before the purchase screen opens, under /Menu/SDCard/Upgrade.
            AntivirusUtils.logButtonClick(context, "/Menu/SDCard/Upgrade");

            // The purchase screen is started for a result with RiskFragment.purchaseRequestCode,
            // which requires context to be an Activity; any other Context fails the cast with a
            // ClassCastException.
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.InAppPurchaseScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) context).startActivityForResult(intent, RiskFragment.purchaseRequestCode);
        }
    }

}
