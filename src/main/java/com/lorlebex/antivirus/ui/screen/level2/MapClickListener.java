/*
 * Hides the device screen's infoLayout whenever a(LatLng) is called; the position passed in is not
 * used.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.f {

    final DeviceScreenFragment screen;

    MapClickListener(DeviceScreenFragment screen)
    {
        this.screen = screen;
    }

    @Override
    public void a(LatLng latLng) {
        screen.infoLayout.setVisibility( View.INVISIBLE );
    }
}
