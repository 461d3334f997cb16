package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.findmydevice.DeviceMainActivity;

/**
 * Opens the anti-theft screen.
 */
class AntiTheftClickListener implements View.OnClickListener {
    final ScanActivity activity;

    AntiTheftClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DeviceMainActivity.class));
    }
}
