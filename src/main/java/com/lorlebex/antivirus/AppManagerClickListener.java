package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

/**
 * Opens the app manager.
 */
class AppManagerClickListener implements View.OnClickListener {
    final ScanActivity activity;

    AppManagerClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppManagerActivity.class));
    }
}
