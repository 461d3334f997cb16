package com.lorlebex.antivirus.receiver;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi and install-referrer broadcasts as Android delivers them. */
@RunWith(RobolectricTestRunner.class)
public class CoreReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private void connect(String ssid, String capabilities) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, -50, 2412)));
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
        return false;
    }

    private static List<Map<String, String>> awaitRequests(String path) throws InterruptedException {
        for (int i = 0; i < 100 && LocalServer.requests(path).isEmpty(); i++) Thread.sleep(100);
        return LocalServer.requests(path);
    }

    /** An open network raises the Wi-Fi threat and a notification that opens the Wi-Fi screen. */
    @Test
    public void openWifiIsReportedAsThreat() {
        connect("Cafe", "[ESS]");
        assertNotNull(AntivirusApp.getDataManager().getRiskByType(RiskType.WIFI));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(FragmentScreen.WIFIScreen.ordinal(), stack[stack.length - 1].getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(broadcast("NOTIFICATION_MENU_WIFI_EVENT_RISKY"));
        assertTrue(broadcast("NOTIFICATION_MENU_WIFI_EVENT_ENABLED"));
    }

    /** A secured network clears the threat and posts the ignored apps, which the server's answer clears. */
    @Test
    public void securedWifiClearsThreatAndPostsIgnoredApps() throws Exception {
        LocalServer.start(0);
        AntivirusApp.getDataManager().insertRisk(new ThreatEntry(RiskType.WIFI, "Cafe"));
        AntivirusApp.getDataManager().insertIgnoredApp("Game", "com.example.game", "9f9f");
        connect("Home", "[WPA2-PSK-CCMP][ESS]");
        assertNull(AntivirusApp.getDataManager().getRiskByType(RiskType.WIFI));
        assertTrue(awaitRequests("/drapp/api/v1/ignore/").get(0).get("data").contains("9f9f"));
        for (int i = 0; i < 50 && !AntivirusApp.getDataManager().getIgnoredApps().isEmpty(); i++) Thread.sleep(100);
        assertTrue(AntivirusApp.getDataManager().getIgnoredApps().isEmpty());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** The install referrer's source goes to the server's event log as an install event. */
    @Test
    public void installReferrerPostsInstallEvent() throws Exception {
        LocalServer.start(0);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google-play-store&utm_medium=organic&utm_campaign=launch&utm_content=banner"));
        shadowOf(Looper.getMainLooper()).idle();
        String data = awaitRequests("/serv/log_event/").get(0).get("data");
        assertTrue(data, data.contains("\"type\":\"install\"") && data.contains("\"source\":\"google-play-store\""));
    }

    /** A campaign with an encoded percent sign ("50%25off") is decoded once, and the install event still goes out. */
    @Test
    public void installReferrerWithEncodedPercentPostsInstallEvent() throws Exception {
        LocalServer.start(0);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google-play-store&utm_medium=organic&utm_campaign=50%25off&utm_content=banner"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, String>> posted = awaitRequests("/serv/log_event/");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).get("data"), posted.get(0).get("data").contains("\"source\":\"google-play-store\""));
    }
}
