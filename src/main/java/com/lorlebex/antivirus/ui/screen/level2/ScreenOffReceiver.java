/*
 * Broadcast receiver that refreshes the fragment's app list each time a broadcast arrives, but
 * only after the initial load has finished.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
    final GrayWareFragment fragment;

    ScreenOffReceiver(GrayWareFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            if (this.fragment.initialLoadDone) {
                this.fragment.refreshAppList();
            } else {
                this.fragment.initialLoadDone = false;
            }
        } catch (Exception e) {
            // Any failure during refresh clears initialLoadDone, so later broadcasts stop
            // refreshing until it is set true again.
            this.fragment.initialLoadDone = false;
        }
        return;
    }
}
