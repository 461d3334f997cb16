package com.lorlebex.antivirus.service;

import android.content.Intent;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Runs off the main thread. It broadcasts COM.LORLEBEX.PERMISSION only once accessibility is
 * enabled, and the loop never sleeps.
 */
class PermissionWaitThread extends Thread {
    final CheckPermissionService service;

    PermissionWaitThread(CheckPermissionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // busy-wait until the check passes
        while (!AntivirusUtils.isAccessibilityEnabled(this.service.appContext)) {
        }

        Intent intent = new Intent("COM.LORLEBEX.PERMISSION");
        this.service.sendBroadcast(intent);
    }
}
