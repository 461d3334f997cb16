/*
 * Event result that carries one Wi-Fi scan: the connected network's SSID, security, link speed, IP
 * address, signal level and connection state, a risky flag, and a list of AppRisk entries. Callers
 * fill it through setters; only the SSID, the list, the state and the risk flag have getters.
 */
package com.lorlebex.antivirus.task.wifi;

import android.net.NetworkInfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.AppRisk;

import java.util.List;

public class WifiScanResult extends BaseEvent2 {

    private String ssid;
    private String security;
    private int linkSpeed;
    private boolean risky;
    private String ipAddress;
    private int signalLevel;
    private List<AppRisk> networks; // the Wifi Networks
    private NetworkInfo.State networkState;


    public WifiScanResult(String key) {
        super(key);
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getNetworks.
     */
    public void setNetworks(List<AppRisk> networks) {
        this.networks = networks;
    }

    public List<AppRisk> getNetworks() {
        return networks;
    }

    public void setNetworkState(NetworkInfo.State networkState) {
        this.networkState = networkState;
    }

    public NetworkInfo.State getNetworkState() {
        return networkState;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isRisky() {
        return risky;
    }

    /**
     * Plain flag; nothing here derives it from the other fields.
     */
    public void setRisky(boolean risky) {
        this.risky = risky;
    }
}
