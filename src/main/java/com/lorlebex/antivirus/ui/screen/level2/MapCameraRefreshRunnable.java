/*
 * Retries the location refresh through the fragment reached via the map-ready callback, but only
 * when that fragment's last request failed.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class MapCameraRefreshRunnable implements Runnable {
    final MapReadyCallback callback;

    MapCameraRefreshRunnable(MapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.deviceFragment.lastRequestFailed) {
            callback.deviceFragment.refreshLocation();
        }
    }
}
