package com.lorlebex.antivirus;

/**
 * Shows how far the SD card scan is: files scanned, against the count of the last scan.
 */
class ProgressUpdater implements Runnable {
    final SDCardScanActivity activity;

    ProgressUpdater(SDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int scanned = SDCardScanActivity.scanCounter;
        int total = activity.scanBar.getMax() > 0 ? activity.scanBar.getMax() : activity.elapsedTime;
        int percent = total > 0 && total != Integer.MAX_VALUE ? Math.min(100, scanned * 100 / total) : 0;
        if (percent > SDCardScanActivity.lastProgress) {
            SDCardScanActivity.lastProgress = percent;
        }
        activity.scanBar.setProgress(scanned);
        activity.progressPercentLabel.setText(SDCardScanActivity.lastProgress + "%");
        activity.filesScannedLabel.setText(String.valueOf(scanned));
    }
}
