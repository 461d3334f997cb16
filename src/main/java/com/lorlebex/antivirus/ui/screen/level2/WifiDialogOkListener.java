/*
 * Handles the OK button of the dialog asking to turn Wi-Fi on. It logs the click as "/" +
 * gaScreenName + "/Dialog_Turn_Wifi_On/OK", closes the dialog and asks the fragment's WifiManager
 * to enable Wi-Fi.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiDialogOkListener
    implements android.view.View.OnClickListener
{

    final WifiFragment fragment;
    final ThemedMessageDialog dialog;

    public void onClick(View view)
    {
        AntivirusUtils.logButtonClick(fragment.activity, (new StringBuilder()).append("/").append(FragmentScreen.WIFIScreen.gaScreenName).append("/Dialog_Turn_Wifi_On/OK").toString());
        dialog.dismiss();
        // The change happens asynchronously, so Wi-Fi is not necessarily on when this call
        // returns.
        fragment.wifiManager.setWifiEnabled(true);
    }

    WifiDialogOkListener(WifiFragment fragment, ThemedMessageDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
