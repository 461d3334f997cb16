// Stand-in for Google Maps Android API (com.google.android.gms.maps.model.BitmapDescriptor): a
// marker image, here the hue of the default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
