// Stand-in for Google Maps Android API (com.google.android.gms.maps.model.MarkerOptions). The
// shrunk setters: a(LatLng) position, a(String) title, a(boolean) flat, a(BitmapDescriptor) icon.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    boolean flat;
    BitmapDescriptor icon;

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
