// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.b =
// CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class b {
    private b() {
    }

    /** newCameraPosition */
    public static CameraUpdate a(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
