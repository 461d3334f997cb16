package com.lorlebex.antivirus;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Marks the install campaign as reported once its hit is sent.
 */
class CampaignRunnable implements Runnable {
    final SplashActivity activity;

    CampaignRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utility.setCampaignDataSent(true);
    }
}
