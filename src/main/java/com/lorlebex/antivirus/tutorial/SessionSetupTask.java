package com.lorlebex.antivirus.tutorial;

import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ApplicationState;
import com.lorlebex.antivirus.utils.Utility;

/**
 * Reports the install campaign once (the first-run path of the tutorial), then marks it sent.
 */
class SessionSetupTask implements Runnable {
    final TutorialActivity activity;

    SessionSetupTask(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApplicationState state = AntivirusApp.getApplicationState();
        if (state == null || state.getCampaignData() == null) {
            return;
        }
        Tracker tracker = ((AntivirusApp) activity.getApplication()).getTracker(AntivirusApp.TrackerName.GLOBAL_TRACKER);
        tracker.send(new com.google.android.gms.analytics.i().d(state.getCampaignData().toString()).a());
        Utility.setCampaignDataSent(true);
    }
}
