package com.lorlebex.antivirus.findmydevice;

import android.content.DialogInterface;

/**
 * Refreshes the free-period display once the invitation result is closed.
 */
class InviteResultDismissListener implements DialogInterface.OnDismissListener {
    final DeviceMainActivity activity;

    InviteResultDismissListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.updatePremiumUi();
    }
}
