package com.lorlebex.antivirus.ui.screen.level3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * AppLockSetPinCodeFragment registers it for "COM.LORLEBEX.PERMISSION". It reopens ActivityLevel3
 * at PIN setup, and SINGLE_TOP with CLEAR_TOP reuses an existing instance.
 */
class PinBroadcastReceiver extends BroadcastReceiver {

    final AppLockSetPinCodeFragment parent;  // innerclass

    PinBroadcastReceiver(AppLockSetPinCodeFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent di = new Intent(context, ActivityLevel3.class);
        di.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockSetPinCode.ordinal());
        di.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.startActivity(di);
    }

}
