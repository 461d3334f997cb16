package com.lorlebex.antivirus.desklock.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/** Knows whether a call is ringing or going on, so the lock screen does not come up over it. */
public class PhoneCallReceiver extends BroadcastReceiver {
    public static boolean isCalling;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state != null) {
            isCalling = !TelephonyManager.EXTRA_STATE_IDLE.equals(state);
        }
    }
}
