package com.lorlebex.antivirus.ui.screen.level2;

/**
 * readyCallback is optional. When it is null, this does nothing.
 */
class MapCallbackRunnable implements Runnable {

    final DeviceScreenFragment screen;

    MapCallbackRunnable( DeviceScreenFragment screen ) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if( screen.readyCallback != null )
            screen.readyCallback.notifyReady();
    }
}
