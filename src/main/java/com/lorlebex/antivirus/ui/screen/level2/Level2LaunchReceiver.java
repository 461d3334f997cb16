/*
 * On each broadcast it receives, starts ActivityLevel2 on the app-lock main screen, passed as that
 * screen's ordinal, through the host fragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class Level2LaunchReceiver extends BroadcastReceiver {
    final AppLockFragment host;

    Level2LaunchReceiver(AppLockFragment fragment) {
        host = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent level2 = new Intent(context, ActivityLevel2.class);
        level2.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockMainScreen.ordinal());
        // CLEAR_TOP with SINGLE_TOP reuses a running ActivityLevel2 and removes activities above
        // it instead of stacking a new copy.
        level2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.startActivity(level2);
    }
}
