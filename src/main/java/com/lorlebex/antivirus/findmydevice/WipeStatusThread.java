package com.lorlebex.antivirus.findmydevice;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Erases the external storage and, with device admin active, the phone itself.
 */
class WipeStatusThread extends Thread {
    final WipeData service;

    WipeStatusThread(WipeData service) {
        this.service = service;
    }

    @Override
    public void run() {
        AntivirusUtils.scanExternalStorage();
        if (DeviceRegistry.isAdminActive(service)) {
            ((DevicePolicyManager) service.getSystemService(Context.DEVICE_POLICY_SERVICE)).wipeData(0);
        }
    }
}
