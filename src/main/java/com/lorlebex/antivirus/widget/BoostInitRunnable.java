/*
 * Broadcasts the boost init action, after which WidgetProvider restores the boost button's
 * selector background; BoostActivity posts it 1500 ms after the boost ends.
 */
package com.lorlebex.antivirus.widget;

import android.content.Intent;

class BoostInitRunnable implements Runnable {
    final BoostActivity activity;

    BoostInitRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent("com.lorlebex.widget.action.boost.init");
        activity.sendBroadcast(i);
    }
}
