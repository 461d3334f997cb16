package com.lorlebex.antivirus.findmydevice;

import android.view.View;

/**
 * The free period shown on the lock function: shows how many days are left.
 */
class PremiumLockFreeListener implements View.OnClickListener {
    final DeviceMainActivity activity;

    PremiumLockFreeListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInviteResultDialog();
    }
}
