package com.lorlebex.antivirus.ui.screen.level2;

/**
 * Shows the info window of the device marker; without a marker this does nothing.
 */
class MapCallbackRunnable implements Runnable {

    final DeviceScreenFragment screen;

    MapCallbackRunnable( DeviceScreenFragment screen ) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if( screen.marker != null )
            screen.marker.a();
    }
}
