package com.lorlebex.antivirus;

import android.os.Bundle;

/**
 * One more file scanned: shows its path and, every few files, the progress.
 */
class ScanResultUiTask implements Runnable {
    final SDCardScanActivity activity;
    final Bundle data;

    ScanResultUiTask(SDCardScanActivity activity, Bundle data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        SDCardScanActivity.scanCounter++;
        String path = data.getString("scanningPath");
        SDCardScanActivity.scanningTitle.setText(path);
        activity.scannedFiles.add(path);
        if (SDCardScanActivity.scanCounter % activity.updateInterval == 0) {
            SDCardScanActivity.postProgressUpdate(activity);
        }
    }
}
