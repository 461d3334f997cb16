/*
 * Menu entry for the SD card scan. When getCreditFeatures returns 1, it opens the SD scan screen
 * once requestPermissions returns true for AppConfig.storagePermissions under request code 204.
 * Any other value logs an upgrade click and opens the in-app purchase screen for a result instead.
 */
package com.lorlebex.antivirus.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.RiskFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class SdScanAction extends MenuItem2 {

    public SdScanAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    /**
     * Lets a menu list mark this entry as highlighted at construction.
     */
    public SdScanAction(int titleRes, int iconDrawable, boolean highlighted) {
        super(titleRes, iconDrawable, highlighted);
    }

    @Override
    public void execute(Context context) {

        // Only the value 1 unlocks the scan; for example, 0 sends the user to the purchase screen.
        if (AppDataHelper.getCreditFeatures() == 1) {
            if (AntivirusUtils.requestPermissions(context, AppConfig.storagePermissions, 204)) {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index", FragmentScreen.SDScanScreen.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            // The click is logged before the purchase screen opens.
            AntivirusUtils.logButtonClick(context, "/Menu/SDCard/Upgrade");
            // The cast below requires context to be an Activity. That Activity receives the
            // purchase result under RiskFragment.purchaseRequestCode.
            Intent inAppIntent = new Intent(context, ActivityLevel2.class);
            inAppIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.InAppPurchaseScreen.ordinal());
            inAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) context).startActivityForResult(inAppIntent, RiskFragment.purchaseRequestCode);
        }
    }
}
