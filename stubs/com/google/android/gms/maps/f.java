// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.f =
// GoogleMap.OnMapClickListener).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface f {
    /** onMapClick */
    void a(LatLng latLng);
}
