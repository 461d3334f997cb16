package com.lorlebex.antivirus.data;

/** The B1 name of a bound device row; DeviceInfo (B2) holds its fields. */
public class Device extends DeviceInfo {

    public Device(String deviceId, String manufacturer, String deviceType, String nickname, String smallIcon,
                  String largeIcon, String bcpRegId, String gcmRegId, double latitude, double longitude) {
        super(deviceId, manufacturer, deviceType, nickname, smallIcon, largeIcon, bcpRegId, gcmRegId, latitude, longitude);
    }

    public double getRecentLatitude() { return getLatitude(); }
    public double getRecentLongitude() { return getLongitude(); }
}
