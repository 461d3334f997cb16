package com.lorlebex.antivirus.task;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.avl.engine.AVLEngine;
import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.AdData;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.service.ServiceDataCollector;
import com.lorlebex.antivirus.task.devicebind.DeviceBindRequest;
import com.lorlebex.antivirus.task.idtheft.IdTheftResult;
import com.lorlebex.antivirus.task.idtheft.IdTheftTask;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import unnamed.VirusEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the server and check tasks. */
@RunWith(RobolectricTestRunner.class)
public class PartTasksTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The app's data and the bus outlive the test's app: each test starts with its own. */
    @Before
    public void freshData() {
        TestSupport.freshData();
        app.deleteDatabase("lorlebex.db");
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** Lets the task threads and the main looper run until done (at most 15 s). */
    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (done.call()) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.call();
    }

    private static void signIn(String email) {
        CloudServiceClient.register(email, "pw");
        AppDataHelper.setAccountUsername(email);
        AppDataHelper.setAccountEmail(email);
        AppDataHelper.setAccountToken(CloudServiceClient.login(email, "pw").first.getDisplayName());
    }

    /** The payment check counts the risky payment apps nobody trusted; trusting the last one clears the risk. */
    @Test
    public void riskyPaymentAppsAreCounted() {
        NewAppInfo pay = new NewAppInfo("Pay Wallet", "com.example.pay");
        pay.setMd5("0a1b2c");
        pay.setVersionCode(1);
        pay.setActivities(new String[]{"Screen overlay risk"});
        AntivirusApp.getDataStore().getGraywareApps(7); // opens the database the insert writes to
        AntivirusApp.getDataStore().insertAppInfo(pay);
        // as the scan screen starts it once the cloud scan is done
        com.lorlebex.antivirus.task.payment.RiskyPaymentData event =
                new com.lorlebex.antivirus.task.payment.RiskyPaymentData("FindRiskyPaymentAppEvent");
        new com.lorlebex.antivirus.task.payment.FindRiskPaymentAppTask(event).run();
        assertEquals("1", AntivirusApp.getDataStore().getLatestRisk(RiskType.Payment).getTitle());
        AntivirusApp.getDataStore().ignoreApp("com.example.pay");
        new com.lorlebex.antivirus.task.payment.FindRiskPaymentAppTask(event).run();
        assertNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.Payment));
    }

    /** Connected to an open network, the Wi-Fi check stores the risk and the unsecured state. */
    @Test
    public void openWifiIsStoredAsARisk() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult open = new ScanResult();
        open.SSID = "Cafe";
        open.BSSID = "00:11:22:33:44:55";
        open.capabilities = "[ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(open));
        AppDataHelper.putBooleanPref("WIFI_STATE_KEY", true);
        TestSupport.open(ActivityLevel2.class, AVFragment.WIFIScreen);
        assertTrue(waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.WIFI) != null));
        assertFalse(AppDataHelper.getBooleanPref("WIFI_STATE_KEY", true));
    }

    /** An infected file on the card becomes the SD risk and a notification opening the SD scan. */
    @Test
    public void sdScanRaisesTheRiskAndNotifies() throws Exception {
        File sample = new File(Environment.getExternalStorageDirectory(), "Download/tool.apk");
        sample.getParentFile().mkdirs();
        byte[] body = "fake dropper payload".getBytes(StandardCharsets.UTF_8);
        Files.write(sample.toPath(), body);
        Map<String, String[]> signatures = VirusEngine.loadSignatures(app);
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
        signatures.put(md5.toString(), new String[]{"9", "Android.Trojan.FakeInst.A"});
        ReflectionHelpers.setStaticField(AVLEngine.class, "signatures", signatures);
        AppDataHelper.setDeepScanEnabled(true);
        AntivirusApp.appLockEnabled = false;
        AntivirusApp.setNotificationBarDefault(true);
        try {
            TestSupport.open(ActivityLevel2.class, AVFragment.SDScanScreen);
            assertTrue(waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.SDRisk) != null && notified() != null));
        } finally {
            ReflectionHelpers.setStaticField(AVLEngine.class, "signatures", null);
        }
        assertEquals("1", AntivirusApp.getDataStore().getLatestRisk(RiskType.SDRisk).getTitle());
    }

    /** The notification that opens the SD scan screen, if one is shown. */
    private android.app.Notification notified() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (n.contentIntent == null) continue;
            for (Intent i : shadowOf(n.contentIntent).getSavedIntents()) {
                if (i.getIntExtra("pref_key_current_fragment_index", -1) == AVFragment.SDScanScreen.ordinal()) return n;
            }
        }
        return null;
    }

    /** Actions of today, a day, five days and ten days ago fill the four sections of the history card. */
    @Test
    public void historyCardSplitsActionsByDay() throws Exception {
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        long[] ages = {0, day, 5 * day, 10 * day};
        for (int i = 0; i < ages.length; i++) {
            ActionHistory row = new ActionHistory();
            row.setActionId("a" + i);
            row.setAction(ActionHistory.Action.BoostedMemory);
            row.setTime(now - ages[i]);
            row.setActionTargetDetail("1 MB");
            AntivirusApp.getDataStore().insertActionHistoryRecord(row);
        }
        Activity home = TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        int[] sections = {R.id.card_history_today, R.id.card_history_yesterday, R.id.card_history_3_days_ago, R.id.card_history_older};
        for (int id : sections) {
            assertTrue(waitFor(() -> home.findViewById(id).getVisibility() == View.VISIBLE));
        }
    }

    /** The ad wall stores the server's offers, adds a card for each, and reads them back until they expire. */
    @Test
    public void adOffersAreStoredUntilTheyExpire() throws Exception {
        LocalServer.start(0);
        ViewGroup wall = (ViewGroup) TestSupport.open(ActivityLevel2.class, AVFragment.FragmentAdWallScreen).findViewById(R.id.riskContainer);
        assertTrue(waitFor(() -> !AntivirusApp.getDataStore().getAdvertisements().isEmpty()
                && wall.getChildCount() == AntivirusApp.getDataStore().getAdvertisements().size()));
        for (AdData offer : AntivirusApp.getDataStore().getAdvertisements()) {
            assertTrue(waitFor(() -> TestSupport.findText(wall, offer.getTitle()) != null)); // each card shows its offer
            assertTrue(waitFor(() -> LocalServer.requests("/serv/log_event/").stream()
                    .anyMatch(sent -> sent.get("data").contains("ad_display") && sent.get("data").contains("\"" + offer.getId() + "\"")))); // and logs its impression
        }
        assertTrue(AppDataHelper.getLongPref("ADVERTISEMENT_OFFER_EXPIRATION", 0L) > System.currentTimeMillis() / 1000);
        TestSupport.open(ActivityLevel2.class, AVFragment.FragmentAdWallScreen);
        Thread.sleep(1000); // the second visit's task reads the stored offers
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LocalServer.requests("/serv/ad/get_offers/").size());
    }

    /** The collector service posts the event it is started for. */
    @Test
    public void collectorPostsTheScheduledEvent() throws Exception {
        LocalServer.start(0);
        Intent intent = new Intent(app, ServiceDataCollector.class).putExtra("event_name", "avl_scan");
        Robolectric.buildService(ServiceDataCollector.class, intent).create().get().handleTask(intent);
        assertTrue(waitFor(() -> !LocalServer.requests("/serv/log_event/").isEmpty()));
        assertTrue(LocalServer.requests("/serv/log_event/").get(0).get("data").startsWith("["));
    }

    /** The breach look-up sends the account's e-mail; none found leaves no breaches. */
    @Test
    public void breachLookUpSendsTheAccountEmail() throws Exception {
        LocalServer.start(0);
        AppDataHelper.setAccountUsername("user-1");
        AppDataHelper.setAccountEmail("nobody@example.com");
        AppDataHelper.setAccountToken("token");
        IdTheftResult result = new IdTheftResult("IDTheftEvent");
        new IdTheftTask(result).run();
        assertTrue(result.isFinished());
        assertNull(result.getBreaches());
        assertEquals("nobody@example.com", LocalServer.requests("/drapp/api/v1/idtheft/").get(0).get("data"));
    }

    /** The device binding the sign-in starts, as the device screen hears of it. */
    public static class Binding {
        volatile DeviceBindRequest done;
        public void onEvent(DeviceBindRequest request) { if (request.isDone()) done = request; }
    }

    /**
     * Signing in stores the session, clears the no-account risk, sends the ignored apps,
     * binds this phone and closes the progress dialog.
     */
    @Test
    public void signInStoresTheSessionAndPostsIgnoredApps() throws Exception {
        LocalServer.start(0);
        CloudServiceClient.register("ann@example.com", "secret1");
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.NotBinding));
        AntivirusApp.getDataStore().insertIgnoredApp("Notes", "com.example.notes", "9f8e");
        IgnoreListUtils.setAppInfoReady(true);
        TestSupport.installApk("com.google.android.gms", "PK", "Google Play services", 0);
        Activity activity = TestSupport.open(ActivityLevel2.class, AVFragment.LoginScreen);
        ((EditText) activity.findViewById(R.id.login_email_edittext)).setText("ann@example.com");
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("secret1");
        Binding binding = new Binding();
        EventBus.getDefault().register(binding);
        activity.findViewById(R.id.login_login_button).performClick();
        assertTrue(waitFor(() -> AntivirusApp.getDataStore().getIgnoredApps().isEmpty() && binding.done != null));
        EventBus.getDefault().unregister(binding);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppDataHelper.getAccountToken());
        assertNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.NotBinding));
        String posted = LocalServer.requests("/drapp/api/v1/ignore/").get(0).get("data");
        assertTrue(posted, posted.contains("9f8e") && posted.contains("com.example.notes"));
        assertFalse(LocalServer.requests("/serv/gcm/register/").get(0).get("regid").isEmpty()); // this phone is bound
    }

    /** The forgotten-password screen asks the server to mail the reset and says so. */
    @Test
    public void forgotPasswordAsksTheServer() throws Exception {
        LocalServer.start(0);
        CloudServiceClient.register("ann@example.com", "secret1");
        Activity activity = TestSupport.open(ActivityLevel3.class, AVFragment.ForgotPasswordScreen);
        ((EditText) activity.findViewById(R.id.forgot_password_email)).setText("ann@example.com");
        activity.findViewById(R.id.forgot_password_send).performClick();
        String sent = activity.getString(R.string.forgot_password_result_description_success);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sent) != null));
        assertEquals("ann@example.com", LocalServer.requests("/serv/password/reset/").get(0).get("email"));
    }

    /** In Simplified Chinese the news are asked for in that locale. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void newsInChinese() throws Exception {
        LocalServer.start(0);
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.SIMPLIFIED_CHINESE);
        try {
            Activity activity = TestSupport.open(ActivityLevel2.class, AVFragment.NewsScreen);
            activity.findViewById(R.id.action_button).performClick();
            TextView count = (TextView) activity.findViewById(R.id.news_count);
            assertTrue(waitFor(() -> count.getText().toString().startsWith("got")));
            assertEquals("got 1 news!", count.getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
        assertEquals("zh_CN", LocalServer.requests("/ucontent/").get(0).get("locale"));
    }

    /** Home binds the store, queries the subscriptions and turns premium on for a bought one. */
    @Test
    public void boughtSubscriptionTurnsPremiumOn() throws Exception {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new android.content.IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, paidStore());
        TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        assertTrue(waitFor(() -> AppDataHelper.getIntPref("pref_key_purchased", 0) == 1));
        assertEquals(1, AppDataHelper.getIntPref("credit_ads", 0));
        assertEquals(1, AppDataHelper.getIntPref("credit_features", 0));
    }

    private static IBinder paidStore() {
        IInAppBillingService.Stub paid = new IInAppBillingService.Stub() {
            @Override public int isBillingSupported(int v, String p, String t) { return 0; }
            @Override public Bundle getSkuDetails(int v, String p, String t, Bundle s) { return new Bundle(); }
            @Override public Bundle getBuyIntent(int v, String p, String s, String t, String d) { return new Bundle(); }
            @Override public Bundle getPurchases(int v, String p, String t, String c) {
                Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", 0);
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
                        "{\"productId\":\"premium_monthly\",\"purchaseState\":0}")));
                return owned;
            }
            @Override public Bundle a(int v, String p, String t, Bundle s) { return getSkuDetails(v, p, t, s); }
            @Override public Bundle a(int v, String p, String s, String t, String d) { return getBuyIntent(v, p, s, t, d); }
        };
        // a store that sold this user a subscription (test code only: the stand-in answers unpaid)
        paid.attachInterface(paid, "com.android.vending.billing.IInAppBillingService");
        return paid;
    }

    /**
     * About's update check finds a newer version; once the user allows storage, it downloads it
     * to the card, offers the install and says so.
     */
    @Test
    public void newerVersionIsDownloadedAndOffered() throws Exception {
        LocalServer.start(0);
        Activity activity = TestSupport.open(ActivityLevel3.class, AVFragment.AboutScreen);
        activity.findViewById(R.id.tv_av_update).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null));
        String[] storage = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(storage);
        activity.onRequestPermissionsResult(207, storage, new int[storage.length]);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/app-oemads-update.apk");
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && "application/vnd.android.package-archive".equals(shadowOf(activity).peekNextStartedActivity().getType())));
        assertTrue(apk.length() > 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(105));
        assertTrue(waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.selfupdate_haddownload))));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.av_already_on_latest_version)));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.download_failed)));
    }

    /** Opening the threat article reports the click to the experiment server. */
    @Test
    public void articleOpenReportsTheClick() throws Exception {
        LocalServer.start(0);
        TestSupport.open(ActivityLevel2.class, AVFragment.Viruspedia);
        String path = "/api/v1/events/applications/TmsFree/experiments/Viruspedia_title/users/" + AntivirusUtils.getDeviceId2();
        assertTrue(waitFor(() -> !LocalServer.requests(path).isEmpty()));
        Map<String, String> sent = LocalServer.requests(path).get(0);
        assertEquals("POST", sent.get("_method"));
        assertTrue(sent.get("_body"), sent.get("_body").contains("virusPediaClicked"));
    }

    /** The device screen loads the account's phones into the device table. */
    @Test
    public void deviceScreenLoadsThePhoneList() throws Exception {
        LocalServer.start(0);
        signIn("me@example.com");
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        com.lorlebex.antivirus.utils.AntivirusUtils.registerDeviceWithServer(app);
        AntivirusApp.getDataStore().clearDevices(); // the phone's own row, kept at registration
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        TestSupport.open(ActivityLevel2.class, AVFragment.DeviceScreen);
        assertTrue(waitFor(() -> !AntivirusApp.getDataStore().getDevices().isEmpty()));
        assertEquals(1, AntivirusApp.getDataStore().getDevices().size());
        assertFalse(LocalServer.requests("/serv/phonelist/").isEmpty());
    }

}
