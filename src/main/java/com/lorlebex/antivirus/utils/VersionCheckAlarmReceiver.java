/*
 * Runs a VersionCheckTask on a new background thread for each broadcast, passing it this receiver
 * and the context.
 */
package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VersionCheckAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new VersionCheckTask(this, context)).start();
    }
}
