package com.lorlebex.antivirus;

import android.content.DialogInterface;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Accepting the EULA stores the choice and goes on to the scan screen.
 */
class EulaAcceptListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    EulaAcceptListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utility.setEulaAccepted(true);
        dialog.dismiss();
        StartupTask.openScanScreen(activity);
    }
}
