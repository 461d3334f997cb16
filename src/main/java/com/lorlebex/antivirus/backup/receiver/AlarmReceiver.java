/*
 * On any broadcast it receives, cancels notification 101 through Utility; the intent's contents
 * are never read.
 */
package com.lorlebex.antivirus.backup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.utils.Utility;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utility.cancelNotification(101);
    }
}
