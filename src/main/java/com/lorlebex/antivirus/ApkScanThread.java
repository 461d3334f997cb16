package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.ApkItem;

/**
 * Scans one APK file with the engine off the UI thread, then shows the verdict on the scan screen:
 * the rings stop and turn orange for a threat, and the button names it.
 */
class ApkScanThread extends Thread {
    final ScanAPKActivity activity;
    final ApkItem item;
    final String apkPath;
    final String apkName;

    ApkScanThread(ScanAPKActivity activity, ApkItem item, String apkPath, String apkName) {
        this.activity = activity;
        this.item = item;
        this.apkPath = apkPath;
        this.apkName = apkName;
    }

    @Override
    public void run() {
        final String virusName = activity.engine.Scan(apkPath);
        item.setFlagged(virusName != null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.animator.cancel();
                activity.scanBar.setVisibility(View.INVISIBLE);
                if (virusName != null) {
                    int orange = activity.getResources().getColor(R.color.scan_virus_orange);
                    activity.layer1Drawable.setColor(orange);
                    activity.layer2Drawable.setColor(orange);
                    activity.scanNowButton.setText(activity.getString(R.string.found_virus) + ": " + virusName);
                } else {
                    activity.scanNowButton.setText(R.string.no_threats_title);
                }
                ScanAPKActivity.setScanFinished(activity, true);
            }
        });
    }
}
