/*
 * Handles OK on the upgrade dialog: logs the click, dismisses the dialog, and opens ActivityLevel3
 * on the purchase fragment, expecting a result.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.RiskFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

/**
 * Listener of "OK" button clicked at
 * "Upgrade to Premium"
 * popup. Opens the in-app purchase screen.
 */
final class UpgradeOkListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    UpgradeOkListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/" + AVFragment.DeviceScreen.gaScreenName + "/Dialog_Upgrade_To_Premium/OK");

        dialog.dismiss();
        Intent i = new Intent(activity, ActivityLevel3.class);
        // The fragment is chosen by enum ordinal, so reordering AVFragment changes which index is
        // sent.
        i.putExtra("pref_key_current_fragment_index", AVFragment.InAppPurchaseScreen.ordinal());
        // If an ActivityLevel3 is already in the task, the activities above it are closed first.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result comes back under RiskFragment.purchaseRequestCode.
        activity.startActivityForResult(i, RiskFragment.purchaseRequestCode);

    }
}
