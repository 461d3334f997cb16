package com.lorlebex.antivirus.task.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lorlebex.antivirus.data.ScanEntry;
import com.lorlebex.antivirus.vcard.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns completed scans into WifiScanTask's result list and re-runs checkConnection on
 * connectivity changes. It writes the task's fields directly.
 */
class WifiScanReceiver extends BroadcastReceiver {
    final WifiScanTask task;

    WifiScanReceiver(WifiScanTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            // Must run first: the flagging step below reads savedPasswords.
            task.loadSavedPasswords();
            final List<ScanResult> scanResults = task.wifiManager.getScanResults();
            // populate scanResults
            task.scanResults = new ArrayList<ScanEntry>();
            for (ScanResult scanResult : scanResults) {
                ScanEntry scanEntry = new ScanEntry();
                scanEntry.setPackageName(scanResult.SSID);
                scanEntry.setName(scanResult.BSSID);
                scanEntry.setCount(0);
                scanEntry.setLabel(scanResult.capabilities);
                // Same 0 to 4 scale as checkConnection.
                scanEntry.setScore(task.wifiManager.calculateSignalLevel(scanResult.level, 5));
                scanEntry.setPath("");
                // Same "[ESS]" rule as checkConnection: selected means the network is not open.
                scanEntry.setSelected(!scanResult.capabilities.equals("[ESS]"));
                Log.d("###", "scanResult.SSID = " + scanResult.SSID + " " + scanResult.BSSID);
                // flag networks with a saved password
                scanEntry.setFlagged(false);
                // Saved keys had their quotes stripped, matching the unquoted scan SSIDs. An entry
                // is flagged only when the saved key is non-empty.
                if (task.savedPasswords.get(scanResult.SSID) != null) {
                    scanEntry.setFlagged(!task.savedPasswords.get(scanResult.SSID).isEmpty());
                }
                // Networks with a blank SSID are left out.
                if (!StringUtil.isBlank(scanResult.SSID)) {
                    task.scanResults.add(scanEntry);
                }
            }

            // order by networkname
            Collections.sort(task.scanResults, new WifiResultComparator(this));

            // filter out duplicate SSID names
            for (int i = 0; i < task.scanResults.size(); i++) {
                String networkName = task.scanResults.get(i).getPackageName();
                // The sort puts equal SSIDs next to each other, so only the lowest-BSSID entry is
                // kept. For example, [a/1, a/2, b/1] becomes [a/1, b/1].
                if (i >= 1 && networkName.equals(task.scanResults.get(i - 1).getPackageName())) {
                    task.scanResults.remove(task.scanResults.get(i));
                    // Step back so the entry that shifted into slot i is checked too.
                    i--;
                }
            }

            // natural order of the entries
            Collections.sort(task.scanResults);
            ((WifiScanInfo) task.event).setNetworks(task.scanResults);
            // Each completed scan dispatches the same event again.
            task.event.setFinished(true);
            task.dispatch(task.event);

        }
        Log.d("AV", intent.getAction());
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            Log.d("AV", "WifiManager.WIFI_STATE_CHANGED_ACTION");
        }
        // Both this action and NETWORK_STATE_CHANGED run checkConnection, so one change can
        // dispatch twice.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d("AV", "ConnectivityManager.CONNECTIVITY_ACTION");
            task.checkConnection();
        }
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            Log.d("AV", "WifiManager.NETWORK_STATE_CHANGED_ACTION");
            task.checkConnection();
        }

        if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
            Log.d("AV", "WifiManager.ERROR_AUTHENTICATING");
        }
    }
}
