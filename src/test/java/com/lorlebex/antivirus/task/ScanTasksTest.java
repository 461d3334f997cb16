package com.lorlebex.antivirus.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.BackupRestoreService;
import com.lorlebex.antivirus.backup.SMSQuery;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.receiver.AVUpdateReceiver;
import com.lorlebex.antivirus.service.ApkUploadService;
import com.lorlebex.antivirus.service.ServicePkgChange;
import com.lorlebex.antivirus.task.CheckPaymentApp.CheckOverlayRiskTask;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;
import com.lorlebex.antivirus.task.CheckPaymentApp.OverlayRiskEvent;
import com.lorlebex.antivirus.task.appinfo.EnhanceAppLockData;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoTask;
import com.lorlebex.antivirus.task.backup2.BackupData2;
import com.lorlebex.antivirus.task.backup2.BackupStatus;
import com.lorlebex.antivirus.task.backup3.BackupRestoreRequest;
import com.lorlebex.antivirus.task.backup3.RestoreBackupTask;
import com.lorlebex.antivirus.task.localbackup.BackupRecordResult;
import com.lorlebex.antivirus.task.localbackup.GetLocalBackupRecordTask;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.webfilter.WebFilterBlackItem;
import com.lorlebex.antivirus.widget.ScanActivity;
import com.lorlebex.sdk.upload.ByteHexEncoder;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the scan screens' tasks, the cloud scan and the backups. */
@RunWith(RobolectricTestRunner.class)
public class ScanTasksTest {

    /** A browser's history (title holds the address, as the browser stores it). */
    public static class HistoryProvider extends TestSupport.QueryOnlyProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"title", "url", "favicon", "_id", "visits"});
            c.addRow(new Object[]{"http://bad.example/win", "http://bad.example/win", null, 1, 3});
            c.addRow(new Object[]{"http://news.example/", "http://news.example/", null, 2, 1});
            return c;
        }
    }

    /** The phone's contacts: two visible ones. */
    public static class ContactsProvider extends HistoryProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "in_visible_group"});
            c.addRow(new Object[]{1, 1});
            c.addRow(new Object[]{2, 1});
            return c;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshData();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
    }

    /** Closes the screens and lets their tasks end, so no later test gets their events or rows. */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        for (int i = 0; i < 400 && pool.getActiveCount() > 0; i++) Thread.sleep(25);
        LocalServer.stop();
        setUp();
    }

    private void signIn() throws Exception {
        LocalServer.start(0);
        assertTrue(CloudServiceClient.register("ann@example.com", "secret1").first);
        AppDataHelper.setAccountToken(CloudServiceClient.login("ann@example.com", "secret1").first.getDisplayName());
    }

    private File install(String packageName, String label, String content, int flags) throws Exception {
        return new File(TestSupport.installApk(packageName, content, label, flags).applicationInfo.sourceDir);
    }

    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private <T extends android.app.Activity> T open(Class<T> cls, AVFragment screen) {
        Intent intent = new Intent(app, cls).putExtra("pref_key_current_fragment_index", screen.ordinal());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** On Android 5.1, where the overlay check needs usage access, its state adds or clears the risk. */
    @Test
    public void usageAccessAddsOrClearsTheOverlayRisk() {
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "5.1");
        try {
            setUsageAccess(AppOpsManager.MODE_IGNORED);
            new CheckOverlayRiskTask(new OverlayRiskEvent("CheckOverLayRiskEvent")).run();
            assertNotNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.OverLay));
            setUsageAccess(AppOpsManager.MODE_ALLOWED);
            new CheckOverlayRiskTask(new OverlayRiskEvent("CheckOverLayRiskEvent")).run();
            assertNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.OverLay));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
    }

    /** The scan screen lists the apps with their hash and flags root and no account. */
    @Test
    public void scanScreenListsAppsAndFlagsRootAndNoAccount() throws Exception {
        File apk = install("com.example.notes", "Notes", "PK notes", 0);
        String tags = Build.TAGS;
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        try {
            open(ActivityLevel2.class, AVFragment.ScanScreen);
            TestSupport.waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.Root) != null
                    && AntivirusApp.getDataStore().getAppInfo("com.example.notes") != null
                    && AntivirusApp.getDataStore().getAppInfo("com.example.notes").getMd5() != null, 200, 25);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
        assertNotNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.Root));
        assertNotNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.NotBinding));
        NewAppInfo notes = AntivirusApp.getDataStore().getAppInfo("com.example.notes");
        assertEquals(PackageUtils.getFileMd5(apk), notes.getMd5());
        assertEquals(apk.length(), notes.getSize());
    }

    /** The app list made anew keeps what the scan stored for an app already listed, and lists it once. */
    @Test
    public void appListMadeAnewKeepsTheScanResult() throws Exception {
        NewAppInfo prize = PackageUtils.populateAppInfo(app, TestSupport.installApk("com.example.prize", "PK prize", "Prize", 0));
        prize.setPriority(8);
        prize.setVirusName("EICAR-Test-File (not a virus)");
        AppDataHelper.saveNewAppInfos(Collections.singletonList(prize));
        new GenAppInfoTask(new EnhanceAppLockData("GenAppInfoEvent")).run();
        assertEquals(1, AntivirusApp.getDataStore().getAppInfosByRiskScore(8).size());
        assertEquals("EICAR-Test-File (not a virus)", AntivirusApp.getDataStore().getAppInfo("com.example.prize").getVirusName());
        assertEquals(1, Collections.frequency(AntivirusApp.getDataStore().getAppPackageNames(), "com.example.prize"));
    }

    /** Signed in, the scan compares contacts with the cloud backup and matches history. */
    @Test
    public void scanScreenComparesBackupAndMatchesHistory() throws Exception {
        signIn();
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.NotBinding));
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(HistoryProvider.class, "com.android.chrome.browser");
        WebFilterBlackItem bad = new WebFilterBlackItem();
        bad.setDomain("bad.example");
        bad.setCategory(1);
        bad.setState(WebFilterBlackItem.State.WARNING);
        AntivirusApp.getDataStore().insertWebFilterBlackItem(bad);

        ActivityLevel2 activity = open(ActivityLevel2.class, AVFragment.ScanScreen);
        TextView history = (TextView) activity.findViewById(R.id.screen_av_scan_risk_count);
        TestSupport.waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.NotBackup) != null && "1".equals(history.getText().toString()), 200, 25);
        assertEquals("2", AntivirusApp.getDataStore().getLatestRisk(RiskType.NotBackup).getTitle());
        assertEquals("1", history.getText().toString());
        assertNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.NotBinding));
        assertEquals(1, LocalServer.requests("/serv/mdm/contacts/").size());
    }

    /** Home caches system apps, asks the server about each firmware package and hardens app lock. */
    @Test
    public void homeCachesSystemAppsAndHardensAppLock() throws Exception {
        LocalServer.start(0);
        // two firmware apps: each is asked about
        List<String> md5s = new ArrayList<>();
        for (String pkg : new String[]{"com.adups.fota", "com.adups.fota.sysoper"}) {
            md5s.add(PackageUtils.getFileMd5(install(pkg, "Update", "PK firmware " + pkg, ApplicationInfo.FLAG_SYSTEM)).toLowerCase());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, ri);
        }
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(TestSupport.app("Bank", "com.example.bank", "0a1b")));
        AppDataHelper.putStringPref("pref_key_app_lock_selected_package_name", "com.example.bank");

        open(ActivityLevel1.class, AVFragment.RiskScreen);
        TestSupport.waitFor(() -> PackageUtils.loadInterestList().size() == 2
                && AppDataHelper.getStringPref("pref_key_app_lock_selected_package_name", "").isEmpty(), 200, 25);
        assertEquals(md5s.get(0), AntivirusApp.getDataStore().getAppInfo("com.adups.fota").getMd5().toLowerCase());
        assertEquals(2, PackageUtils.loadInterestList().size());
        assertTrue(interests(PackageUtils.loadInterestList()).containsAll(md5s));

        assertTrue(AntivirusApp.getDataManager().getAppInfo("com.example.bank").isChecked());
        assertEquals("ann@example.com", AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""));
    }

    /**
     * The server's answers for newly installed apps add up in the interest list, which the SDK's upload
     * service reads too, and the periodic upload sends each sample the server wants.
     */
    @Test
    public void answersAddUpInTheInterestListAndAreUploaded() throws Exception {
        LocalServer.start(0);
        List<String> md5s = new ArrayList<>();
        for (String pkg : new String[]{"com.example.notes", "com.example.weather"}) {
            md5s.add(PackageUtils.getFileMd5(install(pkg, pkg, "PK " + pkg, 0)).toLowerCase());
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
            Robolectric.buildService(ServicePkgChange.class, added).create().startCommand(0, 1);
            TestSupport.waitFor(() -> interests(PackageUtils.loadInterestList()).containsAll(md5s), 200, 25);
        }
        assertTrue(interests(PackageUtils.loadInterestList()).containsAll(md5s));
        List<String> sdk = new ArrayList<>();
        for (com.lorlebex.sdk.data.AppInfo a : ByteHexEncoder.getInterestList(app)) sdk.add(a.getMd5().toLowerCase());
        assertTrue(sdk.containsAll(md5s));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent upload = new Intent(app, ApkUploadService.class);
        Robolectric.buildService(ApkUploadService.class, upload).create().get().handleTask(upload);
        TestSupport.waitFor(() -> LocalServer.requests("/v2/upload").size() == 2, 200, 25);
        assertEquals(2, LocalServer.requests("/v2/upload").size());
    }

    private static List<String> interests(List<NewAppInfo> list) {
        List<String> md5s = new ArrayList<>();
        for (NewAppInfo info : list) md5s.add(info.getMd5().toLowerCase());
        return md5s;
    }

    /**
     * The update alarm fetches the server's newer signatures, saves the new versions and drops the old
     * engine scan result; the engine then finds a file of a fetched signature, and the next update is up to date.
     */
    @Test
    public void updateAlarmFetchesSignaturesOnceAndClearsOldScan() throws Exception {
        LocalServer.start(0);
        BackgroundTask old = new BackgroundTask();
        old.taskKey = "AVLScanTask";
        old.state = TaskState.COMPLETE;
        AntivirusApp.getDataStore().insertTask(old);
        new AVUpdateReceiver().onReceive(app, new Intent());
        TestSupport.waitFor(() -> "20170310".equals(AppDataHelper.getDbVersion()), 200, 25);
        assertEquals("20170310", AppDataHelper.getDbVersion());
        assertEquals(com.avl.engine.AVLEngine.GetEngineVersion(), AppDataHelper.getEngineVersion());
        assertNull(AntivirusApp.getDataStore().getTask("AVLScanTask"));

        File sample = new File(app.getCacheDir(), "sample.bin");
        Files.write(sample.toPath(), "Android.Trojan.SmsSend.B sample".getBytes("UTF-8"));
        assertEquals("Android.Trojan.SmsSend.B", AntivirusUtils.scanFile(sample.getPath()).getVirusName());

        AVUpdateResult again = new AVUpdateResult("AVUpdateEvent");
        new AVUpdateTask(app, again, 0).run();
        assertEquals(0, again.getStatus());
    }

    /** The widget's scan asks the cloud app by app and counts the virus it finds. */
    @Test
    public void widgetScanFindsVirusInTheCloud() throws Exception {
        LocalServer.start(0);
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(
                TestSupport.app("Prize", "com.example.prize", "44d88612fea8a8f36de82e1278abb02f")));
        started.add(Robolectric.buildActivity(ScanActivity.class).setup());
        TestSupport.waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus) != null, 200, 25);
        assertEquals("1", AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus).getTitle());
        assertEquals(8, AntivirusApp.getDataStore().getAppInfo("com.example.prize").getPriority());
    }

    /** What the backup screen gets from the backup task: the status of each report. */
    public static class BackupReports {
        final List<BackupStatus> statuses = new ArrayList<>();
        public void onEvent(BackupRecordResult result) { statuses.add(result.getStatus()); }
    }

    /**
     * SMS go to the cloud as the backup screen sends them, each report with a status,
     * into the folder the app made; the backed-up category is then watched; and they come back by restore.
     */
    @Test
    public void smsBackedUpToTheCloudComeBack() throws Exception {
        signIn();
        TestSupport.twoSmsOnThePhone();
        BackupReports reports = new BackupReports();
        EventBus.getDefault().register(reports);
        BackupRecordResult backup = new BackupRecordResult("Backup SMS Event");
        backup.setActionCategory(BackupRestoreConstant.ActionCategory.SMS);
        new GetLocalBackupRecordTask(backup).run();
        EventBus.getDefault().unregister(reports);
        assertEquals(1, LocalServer.requests("/serv/mdm/smses/").size());
        assertNotNull(AntivirusApp.getDataManager().getLatestBackupRecord(BackupRestoreConstant.ActionCategory.SMS));
        assertTrue(reports.statuses.size() > 2);
        assertFalse(reports.statuses.contains(null));
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(BackupRestoreService.class.getName(), watch.getComponent().getClassName());
        assertEquals("SMS", watch.getStringExtra("action_category"));

        app.getContentResolver().delete(SMSQuery.uriSms, null, null);
        BackupRestoreRequest restore = new BackupRestoreRequest("Restore SMS Event");
        restore.setCategory(BackupRestoreConstant.ActionCategory.SMS);
        new RestoreBackupTask(restore).run();
        Cursor c = app.getContentResolver().query(SMSQuery.uriSms, null, null, null, "date");
        List<String> bodies = new ArrayList<>();
        while (c.moveToNext()) bodies.add(c.getString(c.getColumnIndex("body")));
        c.close();
        assertEquals(java.util.Arrays.asList("hello 0", "hello 1"), bodies);
    }

    /** An SMS backup on a phone whose messages can't be read ends with a failure the backup screen hears of. */
    @Test
    public void smsBackupThatCannotReadTheMessagesReportsAFailure() throws Exception {
        signIn();
        BackupReports reports = new BackupReports();
        EventBus.getDefault().register(reports);
        BackupRecordResult backup = new BackupRecordResult("Backup SMS Event");
        backup.setActionCategory(BackupRestoreConstant.ActionCategory.SMS);
        new GetLocalBackupRecordTask(backup).run();
        EventBus.getDefault().unregister(reports);
        assertTrue(backup.isFinished());
        assertEquals(Collections.singletonList(BackupStatus.FAILURE), reports.statuses);
    }

    /** The app backup's confirm copies each chosen app's APK to the card under its label. */
    @Test
    public void apkBackupCopiesToTheCard() throws Exception {
        File apk = install("com.example.notes", "My Notes", "PK notes body", 0);
        BackupData2 data = new BackupData2("BackupApkEvent");
        data.setPackages(new ArrayList<>(Collections.singletonList("com.example.notes")));
        new com.lorlebex.antivirus.task.backup2.BackupApkTask(app, data).run();
        File copy = new File(Environment.getExternalStorageDirectory(), "LorleBex/backup/MyNotes.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** A backup whose copy can't be created on the card names no backed-up file, in either backup task. */
    @Test
    public void apkBackupThatCannotCreateTheCopyNamesNoFile() throws Exception {
        install("com.example.notes", "My Notes", "PK notes body", 0);
        new File(Environment.getExternalStorageDirectory(), "LorleBex/backup/MyNotes.apk").mkdirs();
        BackupData2 data = new BackupData2("BackupApkEvent");
        data.setPackages(new ArrayList<>(Collections.singletonList("com.example.notes")));
        new com.lorlebex.antivirus.task.backup2.BackupApkTask(app, data).run();
        assertEquals("", data.getCurrentFile());
        com.lorlebex.antivirus.task.backup.BackupApkEvent event = new com.lorlebex.antivirus.task.backup.BackupApkEvent("BackupApkEvent");
        event.setPackages(new ArrayList<>(Collections.singletonList("com.example.notes")));
        new com.lorlebex.antivirus.task.backup.BackupApkTask(app, event).run();
        assertEquals("", event.getCurrentApkName());
    }
}
