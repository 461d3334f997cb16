package com.lorlebex.antivirus.antivirus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.MissingFileEntry;
import unnamed.PermissionUtils;
import unnamed.PrefsManager;
import unnamed.VirusEngine;

/**
 * Real-time protection: scans each app as it is installed or updated and shows the threat alert
 * for a finding (score 6 and up); when the app the alert uninstalled is gone, shows the
 * uninstall confirmation.
 */
public class RealTimeScanReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (!PermissionUtils.isProtectionEnabled()) return;
            MissingFileEntry result = VirusEngine.scan(context, packageName);
            if (result != null && result.score >= 6 && !packageName.equals(context.getPackageName())) {
                Intent alert = new Intent(context, AntiVirusInstallActivity.class);
                alert.putExtra("RealScanResult", result);
                alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alert);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            String virusPackage = PrefsManager.getInstance().preferences.getString("install_is_virus_packagename", "");
            if (packageName.equals(virusPackage)) {
                Intent done = new Intent(context, UnInstallSuccessActivity.class);
                done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(done);
            }
        }
    }
}
