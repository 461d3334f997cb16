/*
 * Plain event holding a phone's reported location and identity. It stores coordinates, provider,
 * country, city, address, speed, bearing and an enabled flag, plus the command, device id, name,
 * model, accuracy and status. It has only setters and getters with no checks, so each field keeps
 * its Java default (0, false or null) until it is set.
 */
package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceLocationData extends BaseEvent2 {
    /**
     * Coordinates are stored exactly as given, with no range checks, so 0,0 is also what an unset
     * location reads as.
     */
    double latitude;
    double longitude;
    String provider;
    String country;
    String city;
    /**
     * Speed and bearing are passed through as given, with no unit conversion or range check.
     */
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

    /** Which remote command (AppConstants.remoteCommands) the located phone answered, and who it is. */
    String command;
    String deviceId;
    String deviceName;
    String deviceModel;
    /**
     * Accuracy is a float while the other numeric fields are double; values are stored without
     * conversion.
     */
    float accuracy;
    String status;

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
