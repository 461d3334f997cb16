/*
 * Refreshes the grayware fragment's app list on each received broadcast once listLoaded is set; if
 * the refresh throws, listLoaded is cleared, so later broadcasts skip refreshing until it is set
 * again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageRemovedReceiver extends BroadcastReceiver {
    final GraywareFragment fragment;

    PackageRemovedReceiver(GraywareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (fragment.listLoaded) {
                fragment.refreshAppList();
            }
            else
                fragment.listLoaded = false;
        } catch (Exception e) {
            fragment.listLoaded = false;
        }
    }
}
