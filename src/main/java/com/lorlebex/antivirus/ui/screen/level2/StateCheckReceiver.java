/*
 * Refreshes GrayWareDialogFragment's list on each broadcast while its started flag is set.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateCheckReceiver extends BroadcastReceiver {
	final GrayWareDialogFragment owner;

	StateCheckReceiver(GrayWareDialogFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (owner.started) {
				owner.populateList();
			} else {
				owner.started = false;
			}
		} catch (Exception e) {
			// Any exception from populateList clears started, so later broadcasts stop refreshing
			// until the owner sets it again.
			owner.started = false;
		}
	}
}
