package com.lorlebex.antivirus.findmydevice;

import java.util.TimerTask;

/**
 * Stops GetLocationService when no fix came in time.
 */
class LocationTimeoutTask extends TimerTask {
    final GetLocationService service;

    LocationTimeoutTask(GetLocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
