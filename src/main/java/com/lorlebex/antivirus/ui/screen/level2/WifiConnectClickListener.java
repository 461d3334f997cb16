/*
 * Handles the confirm button of the connect dialog for the wifi entry at position. It first
 * records whether the tap acts as disable or connect, then connects with the typed input or
 * toggles the network.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiConnectClickListener implements View.OnClickListener {
	final WifiFragment owner;
	final int position;
	final ThemedInputDialog dialog;

	WifiConnectClickListener(WifiFragment owner, int position, ThemedInputDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The entry's package name holds its network name; a match with connectedSsid means the
		// tap targets the connected network, so it is tracked as Disable.
		if (owner.wifiList.get(position).getPackageName().equals(owner.connectedSsid)) {
			((ActivityMain) owner.activity).trackButtonClick("/" + FragFactory.AVFragment.WIFIScreen.gaScreenName + "/Dialog_Connect_Wifi/Disable");
		} else {
			((ActivityMain) owner.activity).trackButtonClick("/" + FragFactory.AVFragment.WIFIScreen.gaScreenName + "/Dialog_Connect_Wifi/Connect");
		}
		if (dialog.isInputVisible()) {
			// Empty input returns early and leaves the dialog open for typing.
			if (dialog.getInputText().length() == 0)
				return;
			else
				owner.matchAndConnect(position, dialog.getInputText());
		} else {
			// With no input field shown, the network is toggled using only its name.
			AntivirusUtils.toggleWifiNetwork(owner.wifiList.get(position).getPackageName());
		}
		// Reached after either non-empty branch, so the dialog closes only when an action was
		// taken.
		dialog.cancel();
	}
}
