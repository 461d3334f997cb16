package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;

/**
 * Finishes the scan on screen once the countdown expires.
 */
class ScanCompleteRunnable implements Runnable {

	final ScanProgressTask task;

	ScanCompleteRunnable(ScanProgressTask t) {
		task = t;
	}

	@Override
	public void run() {
		// A null hostActivity skips everything, including recording the scan.
		if (task.owner.hostActivity != null) {

			// Other countdowns that check updatePending will not fire after this.
			task.owner.updatePending = false;
			task.owner.titleText.setVisibility(View.INVISIBLE);

			AntivirusApp.getDataManager().recordAction(ActionItem.ScanedDevice, null);

			// With no live threats the panels slide out; otherwise the result screen is shown.
			if (task.owner.hasNoAliveThreats()) {
				task.owner.slideOutPanels(1000);
			} else {
				((ActivityMain) task.owner.hostActivity).showScreen(FragmentScreen.ScanResultScreen);
			}
		}
	}
}
