/*
 * Broadcasts scan init, so WidgetProvider restores the scan button's selector and sets its percent
 * text back to 0%.
 */
package com.lorlebex.antivirus.widget;

import android.content.Intent;

class ScanInitRunnable implements Runnable {
    final ScanActivity activity;

    ScanInitRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent("com.lorlebex.widget.action.scan.init");
        activity.sendBroadcast(i);
    }
}
