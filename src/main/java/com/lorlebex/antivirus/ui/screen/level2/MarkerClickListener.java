/*
 * Hides the device screen's infoLayout whenever a(...) is called with a marker. It ignores the
 * marker and always returns false.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class MarkerClickListener implements com.google.android.gms.maps.g {

    final DeviceScreenFragment screen;

    MarkerClickListener( DeviceScreenFragment screen )
    {
        this.screen = screen;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.d marker) {
        screen.infoLayout.setVisibility( View.INVISIBLE );
        return false;
    }
}
