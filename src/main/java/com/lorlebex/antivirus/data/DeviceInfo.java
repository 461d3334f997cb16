package com.lorlebex.antivirus.data;

/**
 * One phone bound to the user's account, as the device-list service reports it and the device
 * table stores it: its ids, names, icons, the push ids that reach it, and its last known position.
 */
public class DeviceInfo {
    private final String deviceId;
    private final String manufacturer;
    private final String deviceType;
    private final String nickname;
    private final String smallIcon;
    private final String largeIcon;
    private final String bcpRegId;
    private final String gcmRegId;
    private double latitude;
    private double longitude;

    public DeviceInfo(String deviceId, String manufacturer, String deviceType, String nickname, String smallIcon,
                      String largeIcon, String bcpRegId, String gcmRegId, double latitude, double longitude) {
        this.deviceId = deviceId;
        this.manufacturer = manufacturer;
        this.deviceType = deviceType;
        this.nickname = nickname;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.bcpRegId = bcpRegId;
        this.gcmRegId = gcmRegId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The model shown on the device card: the device type. */
    public String getModel() {
        return deviceType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceName() {
        return nickname;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    /** Path of the device picture on the portal. */
    public String getImagePath() {
        return largeIcon;
    }

    public String getBcpRegId() {
        return bcpRegId;
    }

    /** The vendor push id that remote commands are addressed to. */
    public String getAccountId() {
        return bcpRegId;
    }

    public String getUserId() {
        return bcpRegId;
    }

    public String getGcmRegId() {
        return gcmRegId;
    }

    public String getRegistrationId() {
        return gcmRegId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
