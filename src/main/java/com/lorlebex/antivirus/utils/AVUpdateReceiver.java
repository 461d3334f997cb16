/*
 * Starts an UpdateCheckTask with the receiving context each time any broadcast reaches this
 * receiver.
 */
package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AVUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new UpdateCheckTask(context).execute();
    }
}
