package com.lorlebex.antivirus.findmydevice;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The locate description, while location is off: opens the location settings.
 */
class LocateDescClickListener implements View.OnClickListener {
    final DeviceMainActivity activity;

    LocateDescClickListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
