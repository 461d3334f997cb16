package com.lorlebex.antivirus.task.wifi;

import android.net.NetworkInfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.ScanEntry;

import java.util.List;

/**
 * Event with the current Wi-Fi connection's details and, after a scan, the visible networks.
 * WifiScanTask writes some fields that have no getter here.
 */
public class WifiScanInfo extends BaseEvent2 {
    private String ssid;
    private int signalLevel;
    private NetworkInfo.State state;
    private String bssid;
    private String capabilities;
    private boolean connected;
    private int level;
    private List<ScanEntry> networks;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public WifiScanInfo(String stage) {
        super(stage);
    }

    public void setBssid(String bssid) {

        this.bssid = bssid;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSsid(String ssid) {

        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Stored as given, not copied; each completed scan replaces it with a new list.
     */
    public void setNetworks(List<ScanEntry> networks) {
        this.networks = networks;
    }

    public List<ScanEntry> getNetworks() {
        return this.networks;
    }

    public void setState(NetworkInfo.State state) {

        this.state = state;
    }

    /**
     * A CONNECTING state with an assigned address is reported here as CONNECTED.
     */
    public NetworkInfo.State getState() {
        return state;
    }

    public void setCapabilities(String capabilities) {

        this.capabilities = capabilities;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
