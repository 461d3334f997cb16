package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Opens the app's store page, to install the legitimate version.
 */
class LegitUpdateClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    LegitUpdateClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utility.openPlayStoreApp(activity, activity.appInfo.getPackageName());
    }
}
