/*
 * Runs checkLocation on the screen only while the fragment is visible, so a retry that runs after
 * the screen is hidden does nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class MapRefreshRunnable implements Runnable {

    final MapReadyCallback mapCallback;

    MapRefreshRunnable( MapReadyCallback mapCallback ) {
        this.mapCallback = mapCallback;
    }

    @Override
    public void run() {
        if( mapCallback.screen.isVisible() )
            mapCallback.screen.checkLocation();
    }
}
