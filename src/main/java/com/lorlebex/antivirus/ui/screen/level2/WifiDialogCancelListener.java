/*
 * Handles the Cancel button of the dialog asking to turn Wi-Fi on. It logs the click under the
 * Wi-Fi screen's analytics name, closes the dialog and finishes the hosting activity, leaving the
 * Wi-Fi screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiDialogCancelListener implements View.OnClickListener
{
    final WifiFragment fragment;
    final ThemedMessageDialog dialog;

    public void onClick(View view)
    {
        // The logged path is "/" + gaScreenName + "/Dialog_Turn_Wifi_On/Cancel".
        AntivirusUtils.logButtonClick(fragment.activity, (new StringBuilder()).append("/").append(FragmentScreen.WIFIScreen.gaScreenName).append("/Dialog_Turn_Wifi_On/Cancel").toString());
        dialog.dismiss();
        // The dialog is dismissed before the activity that owns it is finished.
        fragment.activity.finish();
    }

    WifiDialogCancelListener(WifiFragment fragment, ThemedMessageDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
