/*
 * Refreshes the virus list when a broadcast arrives while the fragment is resumed; otherwise the
 * resumed flag stays false, and an exception from refreshing sets it to false.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UninstallReceiver extends BroadcastReceiver {

	final VirusFragment fragment;

	UninstallReceiver(VirusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (fragment.resumed) {
				fragment.refreshList();
			} else {
				fragment.resumed = false;
			}
		} catch (Exception xx) {
			fragment.resumed = false;
		}
	}
}
