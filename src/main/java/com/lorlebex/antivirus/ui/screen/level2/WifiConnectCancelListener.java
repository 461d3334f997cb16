/*
 * Handles Cancel in the wifi connect dialog: it logs the tap under the wifi screen's name and
 * cancels the dialog, so any cancel listener on it runs too. The network list and the connection
 * are left unchanged.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class WifiConnectCancelListener implements View.OnClickListener {
    final WifiFragment owner;
    final ThemedInputDialog dialog;

    WifiConnectCancelListener(final WifiFragment owner, final ThemedInputDialog dialog){this.owner = owner;
    this.dialog = dialog;}
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.WIFIScreen.gaScreenName + "/Dialog_Connect_Wifi/Cancel";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);
        dialog.cancel();
    }
}
