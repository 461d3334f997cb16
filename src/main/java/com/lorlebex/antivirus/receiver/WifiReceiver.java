package com.lorlebex.antivirus.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.TaskStackBuilder;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.task.postignoredapps.PostIgnoredAppsRequest;
import com.lorlebex.antivirus.task.postignoredapps.PostIgnoredAppsTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.List;

/**
 * Handles network state broadcasts. On a Wi-Fi connect it rates the network open or secured and
 * records or clears the Wi-Fi threat. Whenever network info is present, it also re-broadcasts the
 * enabled/disabled state.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();

                if (ssid != null) {
                    // Scan results are read only with location permission. Without it, neither the
                    // threat entry nor the notification is touched.
                    if (AntivirusUtils.hasPermissions(context, AppConfig.coarseLocationPermissions)) {
                        // getSSID returns the name wrapped in double quotes, but ScanResult.SSID
                        // has none, so the quotes are stripped before matching.
                        final String capabilities = getScanCapabilities(wifiManager, ssid.replace("\"", ""));

                        //Check if the wifi network is open?
                        boolean isWifiSecure = !capabilities.equals("[ESS]");
                        // Only capabilities of exactly "[ESS]" count as open. When no scan result
                        // matches, "" comes back and counts as secure.
                        if (!isWifiSecure) {
                            showRiskNotification(context, isWifiSecure, ssid);
                            ThreatEntry threatEntry = new ThreatEntry(RiskType.WIFI, ssid);
                            AntivirusApp.getDataManager().insertRisk(threatEntry);
                        } else {
                            showRiskNotification(context, isWifiSecure, ssid);
                            // Connecting to a secured network clears any earlier Wi-Fi threat.
                            AntivirusApp.getDataManager().deleteRiskByType(RiskType.WIFI);
                            if (isNetworkConnected(context)) {
                                List<NewAppInfo> appInfoList = AntivirusApp.getDataManager().getIgnoredApps();
                                // Ignored apps are posted only when a network is active and the
                                // app list holds at least one entry.
                                if (appInfoList != null && appInfoList.size() >= 1) {
                                    PostIgnoredAppsRequest request = new PostIgnoredAppsRequest("PostIgnoredAppsEvent");
                                    PostIgnoredAppsTask task = new PostIgnoredAppsTask(request);
                                    TaskExecutor.getInstance().submit(task);
                                }
                            }
                        }
                    }
                }
            }

            // Runs for every broadcast carrying network info, whether connected or not.
            if (!networkInfo.isConnectedOrConnecting()) {
                sendWifiStateBroadcast(context, false);
            } else {
                sendWifiStateBroadcast(context, true);
            }
        }

    }

    /**
     * Only an open network produces a notification and the risky broadcast. For a secure one this
     * returns after building the back stack.
     */
    private void showRiskNotification(Context context, boolean isWifiSecure, String ssidName) {

        boolean isNotifyWifiRiskChanged = AppDataHelper.getBooleanPref("pref_key_notification_wifi", true);

        // Skipped when the user has turned Wi-Fi alerts off (default on) or the system reports
        // "<unknown ssid>".
        if (!isNotifyWifiRiskChanged || ssidName.toLowerCase().equals("<unknown ssid>")) // disabled
            return;

        Intent wifiDetailIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
        wifiDetailIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.WIFIScreen.ordinal());
        wifiDetailIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 2);

        Intent homeIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(homeIntent); // ensure that when the user hits the Up button, it brings the user to the expected parent Activity
        stackBuilder.addNextIntentWithParentStack(wifiDetailIntent);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent, so the
        // newest extras apply.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        if (!isWifiSecure) {
            String contentText = (isWifiSecure ? context.getResources().getString(R.string.notification_wifi_risk_changed_secure) : context.getResources().getString(R.string.notification_wifi_risk_changed_open));
            AntivirusUtils.showRiskNotification(context, (isWifiSecure ? RiskLevel.Normal : RiskLevel.Warming), ssidName + " " + contentText, "", 0, "", pendingIntent);
            context.sendBroadcast(new Intent("NOTIFICATION_MENU_WIFI_EVENT_RISKY"));
        }
    }

    /**
     * Returns the capabilities of the first scan result whose SSID matches. Returns "" when
     * nothing matches or no scan results exist.
     */
    String getScanCapabilities(WifiManager manager, String ssid) {
        String capabilities = "";
        List<ScanResult> scanResults = manager.getScanResults();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID.equals(ssid)) {
                    capabilities = result.capabilities;
                    break;
                }
            }
        }
        return capabilities;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if( info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    private void sendWifiStateBroadcast(Context context, boolean enabled) {
        if (enabled) {
            context.sendBroadcast(new Intent("NOTIFICATION_MENU_WIFI_EVENT_ENABLED"));
        } else {
            context.sendBroadcast(new Intent("NOTIFICATION_MENU_WIFI_EVENT_DISABLED"));
        }
    }
}
