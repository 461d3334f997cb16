package com.lorlebex.antivirus;

import android.view.View;

/**
 * Closes the app details.
 */
class CancelClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    CancelClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
