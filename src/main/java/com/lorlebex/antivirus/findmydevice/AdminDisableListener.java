package com.lorlebex.antivirus.findmydevice;

import android.content.DialogInterface;

/**
 * Closes the note that device admin was turned off.
 */
class AdminDisableListener implements DialogInterface.OnClickListener {
    final DeviceMainActivity activity;

    AdminDisableListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
