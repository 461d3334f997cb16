/*
 * Handles OK on the turn-wifi-on dialog: logs under the wifi screen's name, dismisses the dialog,
 * and finishes the activity.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

/**
 * Listener of "OK" button clicked at WIFI popup
 */
final class WifiOkListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    WifiOkListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/" + AVFragment.WIFIScreen.gaScreenName + "/Dialog_Turn_Wifi_On/OK");
        // Takes the same steps as the cancel button; only the logged path differs.
        dialog.dismiss();
        activity.finish();

    }
}
