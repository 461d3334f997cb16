/*
 * Broadcast handler for the app manager screen. On each broadcast it reloads the owner's list only
 * if the list is already loaded, then clears the owner's current app once it scores above 7 or has
 * any entries. Any exception marks the owner as not loaded.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CleanupReceiver extends BroadcastReceiver {
    final AppManagerFragment owner;

    CleanupReceiver(AppManagerFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (owner.loaded) {
                owner.refreshList();
            } else {
                owner.loaded = false;
            }
            // The score threshold is strict: a score of exactly 7 keeps the current app, while 8
            // clears it.
            if ((owner.currentApp != null) && (owner.currentApp.getScore() > 7)) {
                Log.d("AV", "add addDiamond " + owner.currentApp.getName());
                owner.currentApp = null;
            }
            if (((owner.currentApp != null) && (owner.currentApp.getEntries().length > 0))) {
                Log.d("AV", "add addDiamond " + owner.currentApp.getName());
                owner.currentApp = null;
            }

        } catch (Exception e) {
            owner.loaded = false;
            Log.e("AV", "remove error");
        }
    }
}
