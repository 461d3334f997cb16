package com.lorlebex.antivirus;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Marks the beacon as shown, so it loads once.
 */
class BeaconRunnable implements Runnable {
    final SplashActivity activity;

    BeaconRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utility.putBoolPref("beacon_ready", false);
    }
}
