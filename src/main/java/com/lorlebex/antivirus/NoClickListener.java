package com.lorlebex.antivirus;

import android.view.View;

/**
 * Declines to rate: closes the prompt.
 */
class NoClickListener implements View.OnClickListener {
    final RateAlertActivity activity;

    NoClickListener(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
