// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.l =
// OnMapReadyCallback).
package com.google.android.gms.maps;

public interface l {
    /** onMapReady */
    void a(c googleMap);
}
