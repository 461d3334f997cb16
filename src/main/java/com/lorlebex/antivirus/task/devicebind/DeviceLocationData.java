package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Location snapshot. Until set, numbers stay 0, strings null and enabled false. An unset position
 * therefore reads as 0,0.
 */
public class DeviceLocationData extends BaseEvent {
    double latitude;
    double longitude;
    String provider;
    String country;
    String city;
    double speed;
    double bearing;
    boolean enabled;
    String address;

    public DeviceLocationData(String taskId) {
        super(taskId);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public double getSpeed() {
        return speed;
    }
    public double getBearing() {
        return bearing;
    }
    public String getCity() {
        return city;
    }
    public String getProvider() {
        return provider;
    }
    public String getAddress() {
        return address;
    }
    public boolean isEnabled() {
        return enabled;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
