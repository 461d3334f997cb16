/*
 * On any broadcast, reopens ActivityLevel2 at the app-lock main screen, using the host fragment to
 * start it. CLEAR_TOP with SINGLE_TOP brings an existing instance in the task forward to receive
 * the intent through onNewIntent, instead of stacking a new copy.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;

class AppLockReceiver extends BroadcastReceiver {

	final AppLockFragment host;
	AppLockReceiver(AppLockFragment apLockFragment){
		host = apLockFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, ActivityLevel2.class);
        i.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockMainScreen.ordinal());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.startActivity(i);
	}

}
