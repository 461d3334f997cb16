// Stand-in for Google Maps Android API (com.google.android.gms.maps.UiSettings), with the shrunk
// setters a..e the callers use: zoom controls, compass, my-location button, tilt and rotate gestures.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean compassEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean tiltGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void b(boolean enabled) {
        compassEnabled = enabled;
    }

    public void c(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void d(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void e(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
