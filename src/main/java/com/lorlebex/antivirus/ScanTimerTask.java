package com.lorlebex.antivirus;

import java.util.TimerTask;

/**
 * Every half second: the time since the SD card scan began, as m:ss.
 */
class ScanTimerTask extends TimerTask {
    final SDCardScanActivity activity;

    ScanTimerTask(SDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SDCardScanActivity.startTime == 0) {
            return;
        }
        final long seconds = (System.currentTimeMillis() - SDCardScanActivity.startTime) / 1000;
        activity.tickCount++;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.timeLapsedLabel.setText(String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            }
        });
    }
}
