package com.lorlebex.antivirus;

import android.view.View;

/**
 * Shows the splash screen's progress while the first run loads the apps.
 */
class FreshRunRunnable implements Runnable {
    final SplashActivity activity;

    FreshRunRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
