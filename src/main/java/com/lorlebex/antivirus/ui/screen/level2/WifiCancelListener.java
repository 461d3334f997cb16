/*
 * Cancel button of the WiFi connect dialog: records the click under the WiFi screen name with a
 * "/Dialog_Connect_Wifi/Cancel" suffix, then cancels the dialog without touching any network. The
 * fragment is used only to reach its activity for tracking.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class WifiCancelListener implements View.OnClickListener {

	final WifiFragment fragment;
	final ThemedInputDialog dialog;

	WifiCancelListener(WifiFragment fragment, ThemedInputDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String gaActionName = "/" + FragmentScreen.WIFIScreen.gaScreenName
				+ "/Dialog_Connect_Wifi" + "/Cancel";
		((ActivityMain)fragment.activity).trackButtonClick(gaActionName);
		dialog.cancel();
	}
}
