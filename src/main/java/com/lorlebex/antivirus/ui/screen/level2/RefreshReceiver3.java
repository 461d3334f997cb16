/*
 * Refreshes the virus list on a broadcast, but only once the owner's data is loaded. If refreshing
 * throws, dataLoaded is cleared, so later broadcasts skip the refresh.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver3 extends BroadcastReceiver {
    final VirusScreenFragment owner;
    RefreshReceiver3(VirusScreenFragment owner){this.owner = owner;}
	@Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (owner.dataLoaded) {
                owner.refreshList();
            } else {
                owner.dataLoaded = false;
            }
        }catch (Exception e) {
            owner.dataLoaded = false;
        }
    }
}
