/*
 * On any broadcast it is registered for, reopens the set-pattern screen in ActivityLevel3 through
 * the held fragment. CLEAR_TOP with SINGLE_TOP removes activities above an existing ActivityLevel3
 * and hands that instance the intent through onNewIntent rather than creating another one.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;

class UnlockRequestReceiver extends BroadcastReceiver {

    final AppLockSetPatternFragment fragment;

    UnlockRequestReceiver(AppLockSetPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent unlockIntent = new Intent(context, ActivityLevel3.class);
        int toFragmentIndex = FragFactory.AVFragment.AppLockSetPattern.ordinal();
        unlockIntent.putExtra("pref_key_current_fragment_index", toFragmentIndex);
        unlockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(unlockIntent);
    }
}
