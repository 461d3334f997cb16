// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.c =
// GoogleMap). It keeps its markers, camera and settings; no tiles are drawn and, with no location
// service, there is no my-location fix (c() is null).
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<d> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private CameraPosition cameraPosition;
    private g markerClickListener;
    private f mapClickListener;

    /** setMapType */
    public void a(int type) {
        mapType = type;
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** isMyLocationEnabled */
    public boolean b() {
        return myLocationEnabled;
    }

    /** getMyLocation */
    public Location c() {
        return null;
    }

    /** clear */
    public void a() {
        markers.clear();
    }

    /** getUiSettings */
    public UiSettings d() {
        return uiSettings;
    }

    /** addMarker */
    public d a(MarkerOptions options) {
        d marker = new d(options);
        markers.add(marker);
        return marker;
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** setOnMarkerClickListener */
    public void a(g listener) {
        markerClickListener = listener;
    }

    /** setOnMapClickListener */
    public void a(f listener) {
        mapClickListener = listener;
    }

    public List<d> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
