package com.lorlebex.antivirus.findmydevice;

import android.view.View;

/**
 * The free period shown on the wipe function: shows how many days are left.
 */
class PremiumWipeFreeListener implements View.OnClickListener {
    final DeviceMainActivity activity;

    PremiumWipeFreeListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInviteResultDialog();
    }
}
