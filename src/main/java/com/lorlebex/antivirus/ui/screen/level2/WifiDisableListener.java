/*
 * Handles Disable in the wifi connect dialog: it disconnects the chosen network, clears its
 * flagged mark and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiDisableListener implements View.OnClickListener {
    final WifiFragment owner;
    /**
     * Index into owner.wifiList with the list header already subtracted; it is read at click time.
     */
    final int position;
    final ThemedInputDialog dialog;

    WifiDisableListener(final WifiFragment owner, final int position, final ThemedInputDialog dialog){
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.WIFIScreen.gaScreenName + "/Dialog_Connect_Wifi/Disable";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);
        // The entry's package name serves as the network's SSID, as it does in showWifiDialog and
        // matchAndConnect.
        AntivirusUtils.disconnectWifiNetwork(owner.wifiList.get(position).getPackageName());
        owner.wifiList.get(position).setFlagged(false);
        dialog.cancel();
    }
}
