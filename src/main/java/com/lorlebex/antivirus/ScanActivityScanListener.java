package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.scan.ScanListener;

/**
 * Shows the device scan on the rings and the progress bar; at the end asks the cloud scan about
 * the apps' checksums, then opens the scan summary.
 */
class ScanActivityScanListener implements ScanListener {
    final ScanActivity activity;

    ScanActivityScanListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStarted(int total) {
        ScanActivity.startScanAnimation(activity);
        activity.scanBar.setMax(total);
        activity.scanBar.setProgress(0);
    }

    @Override
    public void onAppScanned(int done, int total, String appName) {
        activity.scanBar.setProgress(done);
        activity.scanningTitleLabel.setText(appName);
    }

    @Override
    public void onScanFinished(int threats) {
        ScanActivity.stopScanAnimation(activity);
        activity.backEnabled = true;
        activity.scanTitleLabel.setVisibility(View.VISIBLE);
        activity.statusMiddle.setVisibility(View.VISIBLE);
        activity.taskbarBottom.setVisibility(View.VISIBLE);
        activity.extendedScanSection.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.lastResult = ScanActivity.queryAppInfoList(activity, false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.startActivity(new Intent(activity, ScanResultActivity.class));
                        }
                    }
                });
            }
        }).start();
    }
}
