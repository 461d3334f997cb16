/*
 * Closes ScanActivity; posted 1000 ms after a scan that found no risks.
 */
package com.lorlebex.antivirus.widget;

class ScanFinishRunnable implements Runnable {
    final ScanActivity activity;

    ScanFinishRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
