package com.lorlebex.antivirus;

import android.view.View;

/**
 * A tap on the rings starts a scan, like the scan button.
 */
class ProgressComboClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ProgressComboClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scanNowButton.performClick();
    }
}
