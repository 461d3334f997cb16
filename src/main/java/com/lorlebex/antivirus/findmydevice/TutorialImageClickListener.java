package com.lorlebex.antivirus.findmydevice;

import android.view.View;

/**
 * Hides the how-to picture of the invitation dialog when tapped.
 */
class TutorialImageClickListener implements View.OnClickListener {
    final DeviceMainActivity activity;

    TutorialImageClickListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
