// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.model.d
// = Marker): a marker placed on a map.
package com.google.android.gms.maps.model;

public final class d {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public d(MarkerOptions options) {
        this.options = options;
    }

    /** showInfoWindow */
    public void a() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
