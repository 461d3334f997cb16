package com.lorlebex.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.lorlebex.antivirus.utils.AppInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Takes a removed app (extra "PACKAGE_NAME") out of the privacy app list.
 */
class PackageRemovedReceiver2 extends BroadcastReceiver {
    final PrivacyManagerAppListActivity activity;

    PackageRemovedReceiver2(PrivacyManagerAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getStringExtra("PACKAGE_NAME");
        if (pkg == null && activity.selectedApp != null) {
            pkg = activity.selectedApp.getPackageName();
        }
        for (Pair<String, List<AppInfo>> section : activity.sections) {
            for (Iterator<AppInfo> it = section.second.iterator(); it.hasNext(); ) {
                if (it.next().getPackageName().equals(pkg)) {
                    it.remove();
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
