// Stand-in for Google Maps Android API under its shrunk name (com.google.android.gms.maps.c =
// GoogleMap). It keeps its markers, camera and settings; no tiles are drawn. Its my-location layer,
// once enabled, follows the phone's position as the location service reports it (c() is null until
// the first fix).
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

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
    private final Context context;
    private Location myLocation;
    private final LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    c(Context context) {
        this.context = context;
    }

    /** setMapType */
    public void a(int type) {
        mapType = type;
    }

    /** setMyLocationEnabled: the layer asks the location service for the phone's fixes (GPS and network) while on. */
    public void a(boolean enabled) {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (enabled && !myLocationEnabled) {
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, myLocationListener);
            locations.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, myLocationListener);
        } else if (!enabled && myLocationEnabled) {
            locations.removeUpdates(myLocationListener);
        }
        myLocationEnabled = enabled;
    }

    /** isMyLocationEnabled */
    public boolean b() {
        return myLocationEnabled;
    }

    /** getMyLocation: the latest fix, null before the first */
    public Location c() {
        return myLocation;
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
