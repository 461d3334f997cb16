package com.lorlebex.antivirus;

import android.view.View;

/**
 * Leaves the SD card scan running in the background, as back does.
 */
class RunInBackgroundListener implements View.OnClickListener {
    final SDCardScanActivity activity;

    RunInBackgroundListener(SDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
