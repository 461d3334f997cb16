/*
 * Receives the broadcast that AppLockSetPinFragment registers for in onCreate and reopens the
 * set-PIN screen in ActivityLevel3. CLEAR_TOP with SINGLE_TOP makes an existing ActivityLevel3 in
 * the task take the intent through onNewIntent instead of being recreated.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;

class PermissionReceiver extends BroadcastReceiver {

    final AppLockSetPinFragment fragment;

    PermissionReceiver(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, ActivityLevel3.class);
        int toFragmentIndex = FragFactory.AVFragment.AppLockSetPinCode.ordinal();
        i.putExtra("pref_key_current_fragment_index", toFragmentIndex);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(i);
    }
}
