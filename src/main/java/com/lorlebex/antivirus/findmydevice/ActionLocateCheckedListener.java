package com.lorlebex.antivirus.findmydevice;

import android.widget.CompoundButton;

/**
 * The locate switch of the action bar: on needs device admin, then registers the phone; off stops
 * locating.
 */
class ActionLocateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceMainActivity activity;

    ActionLocateCheckedListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (DeviceRegistry.isAdminActive(activity)) {
                DeviceMainActivity.runRegisterTask(activity, "1");
            } else {
                activity.requestDeviceAdminForLocate();
            }
        } else {
            DeviceMainActivity.runLocateDisableTask(activity, "0");
        }
    }
}
