package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Opens the app's store page to rate it, then lets the prompt close by itself.
 */
class OkClickListener implements View.OnClickListener {
    final RateAlertActivity activity;

    OkClickListener(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utility.openPlayStoreApp(activity, activity.getPackageName());
        RateAlertActivity.startAutoDismiss(activity);
    }
}
