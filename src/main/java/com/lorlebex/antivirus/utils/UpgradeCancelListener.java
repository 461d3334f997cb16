/*
 * Handles cancel on the upgrade dialog by logging the click and dismissing the dialog.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

/**
 * Listener of "Cancel" button clicked at
 * "Upgrade to Premium"
 * popup.
 */
final class UpgradeCancelListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    UpgradeCancelListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        // The path always uses the device screen's name: a name "X" gives
        // "/X/Dialog_Upgrade_To_Premium/Cancel", whichever screen showed the dialog.
        AntivirusUtils.logButtonClick(activity, "/" + AVFragment.DeviceScreen.gaScreenName + "/Dialog_Upgrade_To_Premium/Cancel");
        dialog.dismiss();

    }
}
