package com.lorlebex.antivirus;

import android.content.DialogInterface;

/**
 * Declining the EULA closes the app.
 */
class EulaDeclineListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    EulaDeclineListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
