package com.lorlebex.antivirus;

/**
 * A threat was found: the scan screen turns red.
 */
class ScanCompleteUiTask implements Runnable {
    final SDCardScanActivity activity;

    ScanCompleteUiTask(SDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyScanTheme();
    }
}
