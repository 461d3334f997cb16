// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.g =
// GoogleMap.OnMarkerClickListener).
package com.google.android.gms.maps;

public interface g {
    /** onMarkerClick */
    boolean a(com.google.android.gms.maps.model.d marker);
}
