package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.AppLockPinActivity;
import com.lorlebex.antivirus.ui.screen.AvScanFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.webfilter.FilterCategory;
import com.lorlebex.antivirus.webfilter.WebFilterBlackItem;
import com.avl.engine.AVLEngine;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level-2 screens: virus, payment, ID theft and the others of part P3. */
@RunWith(RobolectricTestRunner.class)
public class Level2ScreensTest {

    /** The app's database singletons outlive the test's app: each test opens its own files. */
    @Before
    public void freshData() {
        TestSupport.freshData();
        RuntimeEnvironment.getApplication().deleteDatabase("lorlebex.db");
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** The local server, and the app's server setting on it (another process may hold the default port). */
    private static void serve() throws Exception {
        LocalServer.start(0);
        com.lorlebex.antivirus.AppConfig.baseUrl = com.lorlebex.antivirus.AppConfig.apiBaseUrl
                = com.lorlebex.antivirus.AppConfig.slaBaseUrl = LocalServer.baseUrl();
    }

    private static NewAppInfo app(String pkg, String label) {
        NewAppInfo app = new NewAppInfo(label, pkg);
        app.setMd5(pkg); // the row key
        return app;
    }

    private static void store(NewAppInfo app) {
        AntivirusApp.getDataStore().getGraywareApps(7); // opens the database the insert writes to
        AntivirusApp.getDataStore().insertAppInfo(app);
    }

    private static ActivityLevel2 open(AVFragment screen) {
        return TestSupport.open(ActivityLevel2.class, screen);
    }

    private static Fragment shown(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets the task threads and the main looper run until done (at most 20 s). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void virusScreenIgnoresTheInfectedApp() {
        NewAppInfo bad = app("com.example.bad", "Bad Toy");
        bad.setPriority(8);
        store(bad);
        ActivityLevel2 activity = open(AVFragment.VirusScreen);
        assertEquals("1", ((VirusScreenFragment) shown(activity)).countText.getText().toString());
        assertNotNull(TestSupport.findText(activity.findViewById(R.id.linear_layout_list), "Bad Toy"));
        ((VirusScreenFragment) shown(activity)).ignoreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AntivirusApp.getDataStore().getAppInfosByRiskScore(8).isEmpty());
        assertEquals("COM.LORLEBEX.APP_IGNORED", lastBroadcast());
        // With deep scan on, the Ignored section's row shows the name the app's row showed.
        NewAppInfo worm = app("com.example.worm", "Worm Toy");
        worm.setPriority(8);
        store(worm);
        AppDataHelper.setDeepScanEnabled(true);
        VirusScreenFragment screen = (VirusScreenFragment) shown(open(AVFragment.VirusScreen));
        screen.ignoreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestSupport.findText(screen.riskContainer, "Worm Toy"));
    }

    @Test
    public void paymentScreenIgnoresTheRiskyPaymentApp() {
        NewAppInfo pay = app("com.example.pay", "Pay Wallet");
        pay.setVersionCode(1);
        pay.setActivities(new String[]{"Screen overlay risk"});
        store(pay);
        ActivityLevel2 activity = open(AVFragment.PaymentScreen);
        PaymentScreenFragment screen = (PaymentScreenFragment) shown(activity);
        TextView row = TestSupport.findText(screen.riskListContainer, "Pay Wallet");
        ((View) row.getParent()).performClick();
        assertNotNull(TestSupport.findText(screen.actionListContainer, "Screen overlay risk"));
        screen.ignoreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AntivirusApp.getDataStore().countRiskyPaymentApps());
        assertEquals("COM.LORLEBEX.APP_IGNORED", lastBroadcast());
    }

    @Test
    public void idTheftListsTheBreachesOfTheAccountEmail() throws Exception {
        serve();
        AppDataHelper.setAccountUsername("alice@example.com");
        AppDataHelper.setAccountEmail("alice@example.com");
        AppDataHelper.setAccountToken("token");
        ActivityLevel2 activity = open(AVFragment.IDTheftScreen);
        IdTheftFragment screen = (IdTheftFragment) shown(activity);
        waitFor(() -> screen.resultList.getAdapter() != null);
        assertEquals(2, screen.resultList.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.warning_text).isShown()); // the no-breach notice
    }

    /** The browser's history as the chrome provider serves it: the page's title and address. */
    public static class ChromeHistory extends TestSupport.QueryOnlyProvider {
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"Sign in to your bank", "http://bad.example/login", null, 1, 3});
            cursor.addRow(new Object[]{"http://fine.example/", "http://fine.example/", null, 2, 1});
            return cursor;
        }
    }

    @Test
    public void browserHistoryShowsTheRiskyVisitAndResolvesToSettings() throws Exception {
        Robolectric.buildContentProvider(ChromeHistory.class).create("com.android.chrome.browser");
        WebFilterBlackItem item = new WebFilterBlackItem();
        item.setDomain("bad.example");
        item.setCategory(FilterCategory.Malicious.ordinal());
        item.setState(WebFilterBlackItem.State.WARNING);
        AntivirusApp.getDataStore().insertWebFilterBlackItem(item);
        ActivityLevel2 activity = open(AVFragment.BrowserHistoryScreen);
        ViewGroup malicious = (ViewGroup) activity.findViewById(R.id.bh_list_malicious_children);
        waitFor(() -> malicious.getChildCount() > 0);
        assertEquals(1, malicious.getChildCount());
        assertNotNull(TestSupport.findText(malicious, "Sign in to your bank"));
        activity.findViewById(R.id.bh_button_resolve_all).performClick();
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_data", 0));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A row the list reuses for another browser shows that browser's name. */
    @Test
    public void badKernelReusedRowShowsItsOwnBrowser() {
        Intent checker = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/badkernel_checker"));
        for (String name : new String[]{"Alpha", "Beta"}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "com.example." + name.toLowerCase();
            browser.activityInfo.name = "Main";
            browser.activityInfo.applicationInfo = new ApplicationInfo();
            browser.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(checker, browser);
        }
        BadKernelFragment screen = (BadKernelFragment) shown(open(AVFragment.BadKernel));
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        row = screen.listView.getAdapter().getView(1, row, screen.listView);
        assertEquals("Beta", ((TextView) row.findViewById(R.id.tv_app_title)).getText().toString());
    }

    @Test
    public void wifiScreenListsNetworksAndJoinsWithThePassword() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(java.util.Arrays.asList(network("Cafe", "[ESS]"), network("Home", "[WPA2-PSK-CCMP][ESS]")));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(joined);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityLevel2 activity = open(AVFragment.WIFIScreen);
        WifiFragment screen = (WifiFragment) shown(activity);
        waitFor(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            return screen.wifiList.size() == 2;
        });
        assertEquals(2, screen.wifiList.size());
        // joined to the open network: the title says the connection is not secure
        assertEquals(activity.getString(R.string.device_not_connected), screen.statusTitle.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.wifi_list);
        int home = screen.wifiList.get(0).getPackageName().equals("Home") ? 0 : 1;
        list.performItemClick(null, home + list.getHeaderViewsCount(), 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_el)).setText("secret");
        dialog.findViewById(R.id.dialog_right_button).performClick();
        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals(1, configured.size());
        assertEquals("\"Home\"", configured.get(0).SSID);
        assertEquals("\"secret\"", configured.get(0).preSharedKey);
    }

    private static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "00:11:22:33:44:" + ssid.length();
        result.capabilities = capabilities;
        result.level = -50;
        return result;
    }

    /**
     * The archived-APK tab asks the cloud about each archived file and shows its verdict: the server
     * knows the first file; the second, unknown to it, is found by its content.
     */
    @Test
    public void archivedApkIsCheckedInTheCloud() throws Exception {
        serve();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        String eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
        for (String name : new String[]{"prize", "bonus"}) {
            File apk = new File(Environment.getExternalStorageDirectory(), "LorleBex/backup/" + name + ".apk");
            apk.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write((name.equals("prize") ? eicar : "PK " + eicar).getBytes("ISO-8859-1"));
            }
            PackageInfo archived = new PackageInfo();
            archived.packageName = "com.example." + name;
            archived.applicationInfo = new ApplicationInfo();
            archived.applicationInfo.packageName = archived.packageName;
            archived.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archived);
        }
        AppBackupArchivedFragment screen = (AppBackupArchivedFragment) shown(open(AVFragment.AppBackupArchivedScreen));
        waitFor(() -> screen.apkInfos.size() == 2 && screen.apkInfos.get(0).getScore() > 0 && screen.apkInfos.get(1).getScore() > 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(screen.apkInfos.get(i).getApkPath().endsWith("prize.apk") ? "prize" : "bonus", screen.apkInfos.get(i).getPath());
            assertEquals(6f, screen.apkInfos.get(i).getScore(), 0f);
        }
    }

    @Test
    public void archivedDeleteConfirmsTheSelectedCount() throws Exception {
        for (String name : new String[]{"notes", "maps"}) {
            File apk = new File(Environment.getExternalStorageDirectory(), "LorleBex/backup/" + name + ".apk");
            apk.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(("PK " + name).getBytes("ISO-8859-1"));
            }
        }
        AppBackupArchivedFragment screen = (AppBackupArchivedFragment) shown(open(AVFragment.AppBackupArchivedScreen));
        waitFor(() -> screen.apkInfos.size() == 2);
        screen.appListView.getAdapter().getView(0, null, screen.appListView).findViewById(R.id.check_box).performClick();
        screen.deleteButton.performClick();
        TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info_desc_text);
        assertEquals("1 archived app will be deleted.", desc.getText().toString());
    }

    /** Loading again while the list shows a row: the adapter's rows change only with its notification, on the main thread. */
    @Test
    public void archivedReloadChangesTheRowsOnlyOnTheMainThread() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "LorleBex/backup");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.apk"))) {
            out.write("PK notes".getBytes("ISO-8859-1"));
        }
        AppBackupArchivedFragment screen = (AppBackupArchivedFragment) shown(open(AVFragment.AppBackupArchivedScreen));
        waitFor(() -> screen.apkInfos.size() == 1);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "maps.apk"))) {
            out.write("PK maps".getBytes("ISO-8859-1"));
        }
        ApkLoadTask task = new ApkLoadTask(screen);
        task.execute();
        task.get(); // loaded; the main thread has not run since
        ListView list = screen.appListView;
        assertEquals(list.getCount(), list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals(2, list.getAdapter().getCount());
    }

    /** An archived copy of an installed payment app with payment risks shows the payment label. */
    @Test
    public void archivedPaymentAppShowsItsPaymentLabel() throws Exception {
        NewAppInfo wallet = app("com.example.wallet", "Wallet");
        wallet.setVersionCode(1); // a payment app
        wallet.setActivities(new String[]{"com.example.wallet.Pay"});
        store(wallet);
        File apk = new File(Environment.getExternalStorageDirectory(), "LorleBex/backup/wallet.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("PK wallet".getBytes("ISO-8859-1"));
        }
        PackageInfo archived = new PackageInfo();
        archived.packageName = "com.example.wallet";
        archived.applicationInfo = new ApplicationInfo();
        archived.applicationInfo.packageName = archived.packageName;
        archived.applicationInfo.nonLocalizedLabel = "Wallet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archived);
        AppBackupArchivedFragment screen = (AppBackupArchivedFragment) shown(open(AVFragment.AppBackupArchivedScreen));
        waitFor(() -> screen.apkInfos.size() == 1);
        View row = screen.appListView.getAdapter().getView(0, null, screen.appListView);
        TextView label = (TextView) row.findViewById(R.id.text_appsummary);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_app), label.getText().toString());
    }

    @Test
    public void sdScanFindsTheInfectedFileAndDeletesIt() throws Exception {
        File sample = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        sample.getParentFile().mkdirs();
        byte[] body = "fake installer payload".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(sample)) {
            out.write(body);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
        Map<String, String[]> signatures = VirusEngine.loadSignatures(RuntimeEnvironment.getApplication());
        signatures.put(md5.toString(), new String[]{"9", "Android.Trojan.FakeInst.A"});
        ReflectionHelpers.setStaticField(AVLEngine.class, "signatures", signatures);
        AppDataHelper.setDeepScanEnabled(true); // every file, not only valid packages
        // as after an earlier visit of the screen: the next one scans
        AntivirusApp.appLockEnabled = false;
        AntivirusApp.setNotificationBarDefault(true);
        try {
            ActivityLevel2 activity = open(AVFragment.SDScanScreen);
            VirusScanFragment screen = (VirusScanFragment) shown(activity);
            waitFor(() -> screen.riskFiles != null && screen.riskFiles.size() == 1);
            assertEquals(sample.getPath(), screen.riskFiles.get(0).getApkPath());
            ListView list = (ListView) activity.findViewById(R.id.file_list);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Android.Trojan.FakeInst.A", ((TextView) row.findViewById(R.id.risk_description)).getText().toString());
            activity.findViewById(R.id.delete_btn).performClick();
            waitFor(() -> !sample.exists() && screen.riskFiles.isEmpty());
            assertFalse(sample.exists());
            assertTrue(AntivirusApp.getDataManager().getSdCardRiskyFiles().isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(AVLEngine.class, "signatures", null);
            AntivirusApp.appLockEnabled = false;
        }
    }

    @Test
    public void badKernelOpensTheCheckerInTheChosenBrowser() {
        String url = "http://www.vendor.example/badkernel_checker";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "com.example.browser";
        browser.nonLocalizedLabel = "Example Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        ActivityLevel2 activity = open(AVFragment.BadKernel);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse(url), opened.getData());
        assertEquals("com.example.browser", opened.getPackage());
        assertTrue(AppDataHelper.getBooleanPref("Example Browser", false));
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_data", 0));
    }

    @Test
    public void notificationShortcutsOpenBoostAndScan() {
        assertTrue(shown(TestSupport.open(ActivityMenu1.class, AVFragment.JunkScreen)) instanceof JunkScreenFragment);
        assertTrue(shown(TestSupport.open(ActivityMenu2.class, AVFragment.ScanScreen)) instanceof AvScanFragment);
    }

    @Test
    public void boostScreenReportsTheFreedMemory() throws Exception {
        JunkScreenFragment boost = (JunkScreenFragment) shown(open(AVFragment.JunkScreen));
        // nothing to stop: no memory is freed (the memory in use is not reported as freed)
        String ok = boost.getString(R.string.info_ram_ok);
        waitFor(() -> ok.equals(boost.unitText.getText().toString()));
        assertEquals(ok, boost.unitText.getText().toString());
    }

    @Test
    public void residualCleanWithNothingTickedDeletesNothing() throws Exception {
        File keep = new File(Environment.getExternalStorageDirectory(), "DCIM/keep.jpg");
        keep.getParentFile().mkdirs();
        new FileOutputStream(keep).close();
        AppDataHelper.putStringPref("RESIDUAL_FOLDERS", "/VideoCache;");
        ResidualFilesFragment screen = (ResidualFilesFragment) shown(open(AVFragment.ResidualScreen));
        screen.container.getChildAt(0).findViewById(R.id.RiskCheckBox).performClick();
        screen.cleanButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(keep.exists());
    }

    private static int indexOf(List<NewAppInfo> items, String pkg) {
        for (int i = 0; i < items.size(); i++) {
            if (pkg.equals(items.get(i).getPackageName())) return i;
        }
        return -1;
    }

    @Test
    public void appLockLocksTheTickedApp() {
        store(app("com.example.notes", "Notes"));
        ActivityLevel2 activity = open(AVFragment.AppLockMainScreen);
        AppLockFragment screen = (AppLockFragment) shown(activity);
        ListView list = screen.listView;
        int row = indexOf(screen.displayedItems, "com.example.notes");
        list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox).performClick();
        List<NewAppInfo> locked = AntivirusApp.getDataStore().getLockedApps(true);
        assertEquals(1, locked.size());
        assertEquals("com.example.notes", locked.get(0).getPackageName());
    }

    @Test
    public void appLockLocksAPickedAppTheScanHasNotStoredYet() {
        com.lorlebex.antivirus.boost.BoostFeatureTest.install("com.example.notes");
        AppDataHelper.putStringPref("pref_key_app_lock_selected_package_name", "com.example.notes,");
        open(AVFragment.AppLockMainScreen);
        List<NewAppInfo> locked = AntivirusApp.getDataStore().getLockedApps(true);
        assertEquals(1, locked.size());
        assertEquals("com.example.notes", locked.get(0).getPackageName());
    }

    @Test
    public void ignoredListShowsTheIgnoredAppsAndRemovesOne() {
        NewAppInfo virus = app("com.example.virus", "Virus");
        virus.setTrusted(true);
        store(virus);
        NewAppInfo payment = app("com.example.bank", "Bank");
        payment.setVersionCode(1);
        payment.setHidden(true);
        store(payment);
        store(app("com.example.notes", "Notes"));
        ActivityLevel3 activity = TestSupport.open(ActivityLevel3.class, AVFragment.IgnoredListScreen);
        IgnoredListFragment screen = (IgnoredListFragment) shown(activity);
        ListView list = screen.listView;
        assertEquals(2, list.getAdapter().getCount());
        int row = indexOf(screen.appList, "com.example.bank");
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(R.id.checkbox).performClick();
        assertTrue(screen.appList.get(row).isFlagged());
        view.findViewById(R.id.action).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("com.example.virus", screen.appList.get(0).getPackageName());
        assertFalse(AntivirusApp.getDataStore().getAppInfo("com.example.bank").isHidden());
    }

    @Test
    public void drawerSignInOnALevel2ScreenAsksForThePermissions() {
        ActivityLevel2 activity = open(AVFragment.AboutScreen);
        activity.findViewById(R.id.tv_account).performClick();
        assertEquals(203, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void firstAppLockSavesThePickedAppsAndAsksForAPattern() {
        store(app("com.whatsapp", "WhatsApp"));
        store(app("com.example.notes", "Notes"));
        ActivityLevel2 activity = open(AVFragment.AppLockFirstTimeScreen);
        AppLockSelectFragment screen = (AppLockSelectFragment) shown(activity);
        assertEquals(1, screen.sensitiveApps.size());
        screen.selectAllCheckBox.performClick();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        int row = indexOf(screen.displayItems, "com.example.notes");
        list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.item_checkbox).performClick();
        activity.findViewById(R.id.button_protect).performClick();
        assertEquals("com.whatsapp,com.example.notes,", AppDataHelper.getStringPref("pref_key_app_lock_selected_package_name", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel3.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.AppLockSetPattern.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }

    @Test
    public void viruspediaShowsThePageAndReportsTheVisit() throws Exception {
        serve();
        ActivityLevel2 activity = open(AVFragment.Viruspedia);
        android.webkit.WebView page = (android.webkit.WebView) activity.findViewById(R.id.webview);
        assertEquals(LocalServer.baseUrl() + "/viruspedia/page/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        String path = "/api/v1/events/applications/TmsFree/experiments/Viruspedia_title/users/" + AntivirusUtils.getDeviceId2();
        waitFor(() -> !LocalServer.requests(path).isEmpty());
        assertEquals(1, LocalServer.requests(path).size());
    }

    @Test
    public void surveyFromTheAppLockMenuShowsThePollAndOffersMail() {
        AppLockPinActivity activity = Robolectric.buildActivity(AppLockPinActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_survey);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0));
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adupsCheckNamesTheAffectedSystemApp() throws Exception {
        store(app("com.adups.fota", "Wireless Update")); // found by its package name, listed by its label
        store(app("com.example.clock", "Clock"));
        ActivityLevel2 activity = open(AVFragment.Adups);
        AdupsFragment screen = (AdupsFragment) shown(activity);
        waitFor(() -> screen.scanningLayout.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, screen.affectedLayout.getVisibility());
        assertEquals("Wireless Update\n", screen.resultText.getText().toString());
    }

    @Test
    public void appBackupWithoutPremiumOffersTheUpgrade() throws Exception {
        store(app("com.example.notes", "Notes"));
        ActivityLevel2 activity = open(AVFragment.AppBackupManagerScreen);
        AppBackupFragment screen = (AppBackupFragment) shown(activity);
        assertTrue(screen.pagerAdapter.getItem(1) instanceof AppBackupUpgradeFragment);
        AppBackupFragment2 installed = null;
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof AppBackupFragment2) installed = (AppBackupFragment2) f;
        }
        final AppBackupFragment2 page = installed;
        waitFor(() -> page.appList != null && !page.appList.isEmpty());
        page.listView.getAdapter().getView(0, null, page.listView).findViewById(R.id.check_box).performClick();
        page.backupText.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVFragment.InAppPurchaseScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }

    @Test
    public void appBackupOpenedAgainShowsTheInstalledAppsPage() throws Exception {
        store(app("com.example.notes", "Notes"));
        ActivityLevel2 activity = open(AVFragment.AppBackupManagerScreen);
        activity.showFragment(AVFragment.AppBackupArchivedScreen);
        shadowOf(Looper.getMainLooper()).idle();
        activity.showFragment(AVFragment.AppBackupManagerScreen);
        shadowOf(Looper.getMainLooper()).idle();
        AppBackupFragment screen = (AppBackupFragment) shown(activity);
        assertNotNull(screen.viewPager.findViewById(R.id.listview));
    }

    /** An app whose icon is not a bitmap (e.g. adaptive) leaves the icons of the other apps loading. */
    @Test
    public void appBackupLoadsTheIconsPastAnAppWithADrawnIcon() throws Exception {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String atlasApk = TestSupport.installApk("com.example.atlas", "PK atlas", "Atlas", 0).applicationInfo.sourceDir;
        String notesApk = TestSupport.installApk("com.example.notes", "PK notes", "Notes", 0).applicationInfo.sourceDir;
        shadowOf(pm).setApplicationIcon("com.example.atlas", new android.graphics.drawable.ColorDrawable(0xff3366cc));
        shadowOf(pm).setApplicationIcon("com.example.notes", new android.graphics.drawable.BitmapDrawable(
                RuntimeEnvironment.getApplication().getResources(), android.graphics.Bitmap.createBitmap(96, 96, android.graphics.Bitmap.Config.ARGB_8888)));
        NewAppInfo atlas = app("com.example.atlas", "Atlas");
        atlas.setApkPath(atlasApk);
        store(atlas);
        NewAppInfo notes = app("com.example.notes", "Notes");
        notes.setApkPath(notesApk);
        store(notes);
        ActivityLevel2 activity = open(AVFragment.AppBackupManagerScreen);
        AppBackupFragment2 installed = null;
        for (Fragment f : ((AppBackupFragment) shown(activity)).getChildFragmentManager().getFragments()) {
            if (f instanceof AppBackupFragment2) installed = (AppBackupFragment2) f;
        }
        final AppBackupFragment2 page = installed;
        waitFor(() -> page.appList != null && page.appList.size() == 2 && page.appList.get(1).getIcon() != null);
        assertEquals("com.example.notes", page.appList.get(1).getPackageName());
        assertNotNull(page.appList.get(1).getIcon());
    }

    /** Two visible contacts on the phone. */
    public static class Contacts extends TestSupport.QueryOnlyProvider {
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "in_visible_group"});
            cursor.addRow(new Object[]{1, "Ann", 1});
            cursor.addRow(new Object[]{2, "Ben", 1});
            return cursor;
        }
    }

    /** Signed in on the local server, with the contacts, SMS and call-log permissions the backup screen reads. */
    private static void signInWithBackupAccess() throws Exception {
        serve();
        CloudServiceClient.register("me@example.com", "pw");
        AppDataHelper.setAccountUsername("me@example.com");
        AppDataHelper.setAccountToken(CloudServiceClient.login("me@example.com", "pw").first.getDisplayName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG);
    }

    @Test
    public void backupComparesThePhoneWithTheCloud() throws Exception {
        signInWithBackupAccess();
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        ActivityLevel2 activity = open(AVFragment.BackupScreen);
        BackupFragment screen = (BackupFragment) shown(activity);
        waitFor(() -> screen.contactCheck.isChecked());
        assertTrue(screen.contactCheck.isChecked());
        assertEquals(String.format(activity.getString(R.string.backup_new_contact_number), 2), screen.contactStatus.getText().toString());
        String time = AntivirusUtils.formatElapsedTime(AppDataHelper.getLongPref("BACKUP_REMOTE_LAST_UPDATE", 0));
        assertTrue(screen.backupViews.totalCount.getText().toString().contains(time));
    }

    @Test
    public void backupThatCannotReadTheContactsSaysItFailed() throws Exception {
        signInWithBackupAccess();
        BackupFragment screen = (BackupFragment) shown(open(AVFragment.BackupScreen));
        waitFor(() -> screen.backupButton.isEnabled());
        assertTrue(screen.backupButton.isEnabled());
        assertEquals(screen.getString(R.string.backup_progress_failure_title), screen.statusTitle.getText().toString());
    }

    @Test
    public void backupSignedOutSaysThereIsNoBackupYet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG);
        BackupFragment screen = (BackupFragment) shown(open(AVFragment.BackupScreen));
        waitFor(() -> screen.backupButton.isEnabled());
        assertEquals(screen.getString(R.string.backup_progress_no_data), screen.statusTitle.getText().toString());
    }

    @Test
    public void paymentScreenWithoutRisksRecommendsAppsFromTheStore() {
        ActivityLevel2 activity = open(AVFragment.PaymentScreen);
        PaymentScreenFragment screen = (PaymentScreenFragment) shown(activity);
        screen.riskListContainer.getChildAt(0).findViewById(R.id.payment_item_2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + com.lorlebex.antivirus.AppConstants.paymentAppPackages[1], store.getDataString());
    }

    @Test
    public void wifiOffAsksToTurnItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        open(AVFragment.WIFIScreen);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertTrue(wifi.isWifiEnabled());
    }
}
