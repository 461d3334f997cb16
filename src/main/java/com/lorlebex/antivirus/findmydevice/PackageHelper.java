package com.lorlebex.antivirus.findmydevice;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location listener of GetLocationService for one provider: reports each new fix and then stops
 * the service.
 */
class PackageHelper implements LocationListener {
    final GetLocationService service;
    final String provider;

    PackageHelper(GetLocationService service, String provider) {
        this.service = service;
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        DeviceRegistry.reportLocation(service.getApplicationContext(), service.gcmMessageId,
                location.getLatitude(), location.getLongitude(), 0, 0, location.getAccuracy(),
                service.batteryLevel, provider, service.getAddress(location.getLatitude(), location.getLongitude()));
        service.stopSelf();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
