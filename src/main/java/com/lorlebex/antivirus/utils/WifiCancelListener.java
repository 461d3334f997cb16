/*
 * Handles cancel on the turn-wifi-on dialog: logs under the wifi screen's name, dismisses the
 * dialog, and finishes the activity.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

/**
 * Listener of "Cancel" button clicked at WIFI popup
 */
final class WifiCancelListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    WifiCancelListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/" + AVFragment.WIFIScreen.gaScreenName + "/Dialog_Turn_Wifi_On/Cancel");
        // The dialog is dismissed before finishing so it is not left attached to a closing
        // activity.
        dialog.dismiss();
        activity.finish();

    }
}
