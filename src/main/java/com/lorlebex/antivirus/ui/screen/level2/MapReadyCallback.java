/*
 * Receives the map object, stores it in screen.googleMap and applies a fixed set of settings
 * through its calls. It then creates the screen's Handler and the retry runnable, which reaches
 * the screen through this callback.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;

class MapReadyCallback implements com.google.android.gms.maps.l {

    final DeviceScreenFragment screen;

    MapReadyCallback( DeviceScreenFragment screen )
    {
        this.screen = screen;
    }

    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        screen.googleMap = googleMap;
        // normal map type
        screen.googleMap.a( 1 );
        screen.googleMap.a( true );
        screen.googleMap.d().a( false );
        screen.googleMap.d().c( true );
        screen.googleMap.d().b( true );
        screen.googleMap.d().e( true );
        screen.googleMap.d().d( true );

        // new Handler() binds to the looper of the thread running this callback.
        screen.handler = new Handler();
        screen.retryRunnable = new MapRefreshRunnable( this );
    }
}
