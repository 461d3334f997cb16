// Stand-in for Google Maps Android API under its shrunk name
// (com.google.android.gms.maps.model.b = BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

public final class b {
    private b() {
    }

    /** defaultMarker(hue) */
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(hue);
    }
}
