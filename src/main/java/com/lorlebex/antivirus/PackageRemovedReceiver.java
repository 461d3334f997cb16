package com.lorlebex.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the shown app as uninstalled when the system reports its package removed.
 */
class PackageRemovedReceiver extends BroadcastReceiver {
    final AppDetailActivity activity;

    PackageRemovedReceiver(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (activity.appInfo != null && activity.appInfo.getPackageName().equals(pkg)) {
            activity.uninstalled = true;
            AntivirusApp.getAppInfoList().remove(activity.appInfo);
        }
    }
}
