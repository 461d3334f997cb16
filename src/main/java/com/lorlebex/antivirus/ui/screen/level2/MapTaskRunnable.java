/*
 * Calls a() on the fragment's marker when one is set; with a null marker the run does nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class MapTaskRunnable implements Runnable {
    final DeviceFragment deviceFragment;

    MapTaskRunnable(DeviceFragment fragment) {
        deviceFragment = fragment;
    }

    @Override
    public void run() {
        if (deviceFragment.marker != null) {
            deviceFragment.marker.a();
        }
    }
}
