/*
 * Handles the virus screen's Ignore button: it records the click under a path made of the screen
 * name plus "/Ignore", then asks the fragment to show its ignore dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class IgnoreClickListener6 implements View.OnClickListener {

	final VirusFragment fragment;

	IgnoreClickListener6(VirusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String gaActionName = "/" + FragmentScreen.VirusScreen.gaScreenName + "/Ignore";
		((ActivityMain)fragment.activity).trackButtonClick(gaActionName);

		fragment.showIgnoreDialog();
	}
}
