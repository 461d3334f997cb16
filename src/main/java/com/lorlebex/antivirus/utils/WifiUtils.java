package com.lorlebex.antivirus.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a scanned Wi-Fi network with the password the user typed.
 */
public class WifiUtils {

    /**
     * Adds (or updates) the configuration for the scanned network, secured as its capabilities say
     * (WEP, WPA/WPA2 or open), and switches to it. Returns false when the system refuses it.
     */
    public static boolean connectToNetwork(WifiManager wifiManager, ScanResult result, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + result.SSID + "\"";
        String capabilities = result.capabilities == null ? "" : result.capabilities;
        if (capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else if (capabilities.contains("PSK")) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        int networkId = -1;
        if (wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration existing : wifiManager.getConfiguredNetworks()) {
                if (config.SSID.equals(existing.SSID)) {
                    config.networkId = existing.networkId;
                    networkId = wifiManager.updateNetwork(config);
                    break;
                }
            }
        }
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            return false;
        }
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }
}
