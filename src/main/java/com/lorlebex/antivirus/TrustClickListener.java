package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Trusts the shown app, or takes the trust back, stores it and closes the details.
 */
class TrustClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    TrustClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appInfo.setTrusted(!activity.appInfo.isTrusted());
        Utility.saveAppInfoList(AntivirusApp.getAppInfoList());
        activity.finish();
    }
}
