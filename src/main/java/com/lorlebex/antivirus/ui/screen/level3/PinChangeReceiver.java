/*
 * On its broadcast, brings ActivityLevel3 to the set-pattern screen. SINGLE_TOP with CLEAR_TOP
 * reuses an existing instance and drops activities above it. The start goes through the owning
 * SetPatternFragment, which must still be attached.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class PinChangeReceiver extends BroadcastReceiver {

    final SetPatternFragment parent;  // innerclass

    PinChangeReceiver(SetPatternFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent di = new Intent(context, ActivityLevel3.class);
        di.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockSetPattern.ordinal());
        di.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.startActivity(di);
    }

}
