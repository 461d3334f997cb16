/*
 * Refreshes the fragment's threat list on every broadcast it receives, but only while populated is
 * already true. An exception from populateThreats resets populated to false, so later broadcasts
 * skip the refresh.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceStateReceiver extends BroadcastReceiver {

    final NAGraywareFragment fragment;

    ServiceStateReceiver(NAGraywareFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (fragment.populated)
                fragment.populateThreats();
            else
                fragment.populated = false;
        } catch (Exception e) {
            fragment.populated = false;
        }
    }
}
