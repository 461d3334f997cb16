package com.lorlebex.antivirus;

/**
 * Closes the rate prompt.
 */
class AutoDismissTask implements Runnable {
    final RateAlertActivity activity;

    AutoDismissTask(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
