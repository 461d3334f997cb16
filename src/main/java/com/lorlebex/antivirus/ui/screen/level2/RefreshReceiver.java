/*
 * Rebuilds the manager's app list on any broadcast it receives. Unlike AppStateReceiver, it does
 * not look at the intent or at the load state.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final FragmentAppManager manager;
	RefreshReceiver(FragmentAppManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		manager.refreshAppList();
	}

}
