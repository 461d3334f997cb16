/*
 * Confirm button of the WiFi dialog for the network at position in the fragment's list. The click
 * is tracked as "Disable" when that network's label equals the connected SSID and as "Connect"
 * otherwise. With the input field shown it connects using the typed text; without it, it toggles
 * the network by its label.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiConnectListener implements View.OnClickListener {

	final WifiFragment fragment;
	final int position;
	final ThemedInputDialog dialog;

	WifiConnectListener(WifiFragment fragment, int position, ThemedInputDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(fragment.wifiNetworks.get(position).getLabel().equals(fragment.connectedSsid)) {
			String gaActionName = "/" + FragmentScreen.WIFIScreen.gaScreenName
					+ "/Dialog_Connect_Wifi" + "/Disable";
			((ActivityMain)fragment.activity).trackButtonClick(gaActionName);
		}else {
			String gaActionName = "/" + FragmentScreen.WIFIScreen.gaScreenName
					+ "/Dialog_Connect_Wifi" + "/Connect";
			((ActivityMain)fragment.activity).trackButtonClick(gaActionName);
		}

		if (dialog.isInputVisible()) {
			String input = dialog.getInputText();
			// An empty entry returns early, so the dialog stays open for the user to type
			// something.
			if (input.length() == 0) {
				return;
			}
			fragment.connectNetwork(position, dialog.getInputText());
		} else {
			AntivirusUtils.toggleWifiNetwork(fragment.wifiNetworks.get(position).getLabel());
		}

		dialog.cancel();
	}
}
