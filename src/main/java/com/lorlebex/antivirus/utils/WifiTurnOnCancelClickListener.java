package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

final class WifiTurnOnCancelClickListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;

    WifiTurnOnCancelClickListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(activity, "/" + FragmentScreen.WIFIScreen.gaScreenName + "/Dialog_Turn_Wifi_On/Cancel");
        dialog.dismiss();
        // Declining Wi-Fi ends the whole activity, not only the dialog.
        activity.finish();
    }
}
