/*
 * Forwards two system broadcasts, closing system dialogs and screen off, to
 * DeepBoostManager.onInterrupt. Both broadcasts lead to the same call.
 */
package com.lorlebex.antivirus.boost.boostdeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.DeepBoostManager;

public class KeyWatcherBroadcastReceiver extends BroadcastReceiver {

	public void registerScreenReceivers(Context context) {

		IntentFilter closeIFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		IntentFilter screenOffIFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// The same receiver instance is registered twice, under two filters. A single
		// unregisterReceiver call removes both registrations.
		context.registerReceiver(this, closeIFilter);
		context.registerReceiver(this, screenOffIFilter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

			DeepBoostManager.getInstance().onInterrupt();

		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

			DeepBoostManager.getInstance().onInterrupt();
		}
	}
}
