/*
 * Requests a fresh device list by posting the get-device-list event; the stored fragment is never
 * read.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.utils.TaskHelper;

class RefreshRunnable implements Runnable {
    final DeviceFragment deviceFragment;

    RefreshRunnable(DeviceFragment fragment) {
        deviceFragment = fragment;
    }

    @Override
    public void run() {
        TaskHelper.postGetDeviceListEvent();
    }
}
