package com.lorlebex.antivirus.task.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ScanEntry;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Checks the current Wi-Fi connection and collects scan results. WifiScanReceiver writes straight
 * into the package-private fields below.
 */
public class WifiScanTask extends BackgroundTask {
    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    String capabilities;
    String ssid;
    int linkSpeed;
    String ipAddress;
    int signalLevel;
    NetworkInfo.State networkState;
    HashMap<String, String> savedPasswords;
    boolean secured;
    List<ScanEntry> scanResults;
    private final BroadcastReceiver scanReceiver = new WifiScanReceiver(this);

    public WifiScanTask(WifiScanInfo customEvent) {
        event = customEvent;
        this.taskKey = "WifiScanTask";
    }

    /**
     * Starts a scan, registers the receiver for scan and connectivity broadcasts, then checks the
     * connection once. The receiver stays registered until stop().
     */
    @Override
    public void run() {
        connectivityManager = (ConnectivityManager) AntivirusApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) AntivirusApp.getAppContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        AntivirusApp.getAppContext().registerReceiver(scanReceiver, filter);
        checkConnection();
    }

    /**
     * The receiver also calls this on every connectivity or network-state broadcast, so each of
     * those dispatches the event again.
     */
    final void checkConnection() {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        secured = false;
        capabilities = "";
        ssid = connectionInfo.getSSID();
        linkSpeed = connectionInfo.getLinkSpeed();
        ipAddress = Formatter.formatIpAddress(connectionInfo.getIpAddress());
        // Buckets the RSSI into 5 levels, 0 to 4.
        signalLevel = wifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
        ((WifiScanInfo) event).setSsid(ssid);
        ((WifiScanInfo) event).setSignalLevel(linkSpeed);
        ((WifiScanInfo) event).setCapabilities(ipAddress);
        ((WifiScanInfo) event).setLevel(signalLevel);
        try {
            if (ssid != null) {
                // ssid is wrapped by ""
                capabilities = findCapabilities(ssid.replace("\"", ""));
                ((WifiScanInfo) event).setBssid(capabilities);
                // An open network reports only "[ESS]". Anything else counts as secured, e.g.
                // "[WPA2-PSK-CCMP][ESS]", and so does "" when the SSID is missing from the scan
                // results.
                secured = !capabilities.equals("[ESS]");
                AppDataHelper.putBooleanPref("WIFI_STATE_KEY", secured);
                ((WifiScanInfo) event).setConnected(secured);
                // Each check that finds an open network saves a new WIFI risk.
                if (secured == false) {
                    // create a risk and store
                    Risk risk = new Risk(RiskType.WIFI, ssid);
                    AntivirusApp.getDataStore().insertRisk(risk);
                    event.setMessage(ssid + " risky");
                } else {
                    event.setMessage(ssid + " safe");
                }
                networkState = networkInfo.getState();
                Log.d("AV", networkState.toString());

                if (networkInfo.getState() == NetworkInfo.State.CONNECTING && !Formatter.formatIpAddress(connectionInfo.getIpAddress()).equals("0.0.0.0")) {
                    networkState = NetworkInfo.State.CONNECTED;
                }
                ((WifiScanInfo) event).setState(networkState);
                // Nothing is dispatched when ssid is null.
                event.setFinished(true);
                dispatch(event);

            }
        } catch (Exception e) {
            Log.d("AV", e.getMessage());
        }
    }

    /**
     * Needs the unquoted SSID and compares it exactly. The first scan result with that name wins;
     * returns "" if none match.
     */
    String findCapabilities(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results) {
            if (result.SSID.equals(ssid)) {
                return result.capabilities;
            }
        }
        return "";
    }

    /**
     * Rebuilds the map on each call. Keys are SSIDs with quotes removed. The value is "" when a
     * network has no pre-shared key. A null config list leaves the map empty.
     */
    final void loadSavedPasswords() {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        savedPasswords = new HashMap<String, String>();
        if (configs == null) return;
        for (int i = 0; i < configs.size(); i++) {
            WifiConfiguration config = configs.get(i);
            if (config.preSharedKey == null) {
                savedPasswords.put(config.SSID.replace("\"", ""), "");
            } else {
                savedPasswords.put(config.SSID.replace("\"", ""), config.preSharedKey);
            }
            Log.d("AV", "config.SSID = " + config.SSID.replace("\"", ""));
            // the key itself is never logged
            Log.d("AV", "PASSWORD" + (config.preSharedKey == null ? "null" : "****"));
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * swallowed, so repeated calls have no further effect.
     */
    public void stop() {
        try {
            if (scanReceiver != null)
                AntivirusApp.getAppContext().unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            // do nothing
        }
    }
}
