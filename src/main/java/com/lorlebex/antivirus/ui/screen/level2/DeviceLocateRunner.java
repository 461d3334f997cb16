/*
 * Runnable that the device screen posts half a second after it starts; when run, it calls
 * IgnoreListUtils.requestDeviceList and holds a reference to that screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.utils.IgnoreListUtils;

class DeviceLocateRunner implements Runnable {

    final DeviceScreenFragment screen;

    DeviceLocateRunner(DeviceScreenFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        IgnoreListUtils.requestDeviceList();
    }
}
