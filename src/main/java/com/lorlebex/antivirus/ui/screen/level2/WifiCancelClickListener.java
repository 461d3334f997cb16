/*
 * Cancel button of the turn-wifi-on dialog: it records the screen name, closes the dialog and
 * finishes the host activity, so declining leaves the wifi screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WifiCancelClickListener implements View.OnClickListener {
	final WifiFragment owner;
	final ThemedMessageDialog dialog;

	WifiCancelClickListener(WifiFragment owner, ThemedMessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AntivirusUtils.setScreenName(owner.activity,
				"/" + FragFactory.AVFragment.WIFIScreen.gaScreenName + "/Dialog_Turn_Wifi_On/Cancel");
		dialog.dismiss();
		owner.activity.finish();
	}
}
