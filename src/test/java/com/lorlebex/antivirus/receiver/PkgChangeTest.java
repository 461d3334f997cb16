package com.lorlebex.antivirus.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.service.ServicePkgChange;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new app is scanned (cloud, else update and local engine) and the user is warned. */
@RunWith(RobolectricTestRunner.class)
public class PkgChangeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ServicePkgChange> service;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshData();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LocalServer.start(0);
    }

    @After
    public void tearDown() {
        service.destroy();
        LocalServer.stop();
    }

    /** Installs a package whose file holds content, and announces it to the receiver the manifest names. */
    private ServicePkgChange install(String packageName, String content) throws Exception {
        TestSupport.installApk(packageName, content, null, 0);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(PkgChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new PkgChangeReceiver().onReceive(app, added);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServicePkgChange.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(ServicePkgChange.class, started).create().startCommand(0, 1);
        return service.get();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void virusInstalledIsFoundByTheCloudAndWarnedOf() throws Exception {
        install("com.example.risky", VirusEngine.EICAR);
        TestSupport.waitFor(() -> !notifications().isEmpty(), 200, 50);
        String title = notifications().get(0).tickerText.toString();
        assertTrue(title, title.endsWith(app.getString(com.lorlebex.antivirus.R.string.risk)));
        // the warning's uninstall button opens the scan results
        ThemedMessageDialog dialog = (ThemedMessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.lorlebex.antivirus.R.string.uninstall),
                ((TextView) dialog.findViewById(com.lorlebex.antivirus.R.id.dialog_right_button)).getText().toString());
        dialog.findViewById(com.lorlebex.antivirus.R.id.dialog_right_button).performClick();
        assertFalse(dialog.isShowing());
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLevel2.class.getName(), results.getComponent().getClassName());
        assertEquals(AVFragment.ScanResultScreen.ordinal(), results.getIntExtra("pref_key_current_fragment_index", -1));
        assertEquals("com.example.risky", AppDataHelper.getStringPref("latest_notification_package", ""));
        assertNotNull(AntivirusApp.getDataStore().getLatestActionHistory(ActionHistory.Action.InstalledVirus));
        assertEquals(8, AntivirusApp.getDataStore().getAppInfo("com.example.risky").getPriority());
    }

    /** The alert of an app the cloud scores 6 opens the list of such apps, whose row tells its findings. */
    @Test
    public void unwantedAppAlertOpensItsListWithTheAppsFindings() throws Exception {
        install("com.example.na", "a"); // the server's data scores this content 6
        TestSupport.waitFor(() -> !notifications().isEmpty(), 200, 50);
        Intent[] opened = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        Intent alert = opened[opened.length - 1];
        assertEquals(AVFragment.NAGraywareScreen.ordinal(), alert.getIntExtra("pref_key_current_fragment_index", -1));
        ActivityLevel2 screen = Robolectric.buildActivity(ActivityLevel2.class, alert).setup().get();
        String detail = ((TextView) screen.findViewById(com.lorlebex.antivirus.R.id.virus_detail)).getText().toString();
        assertEquals("\nRegisters premium services\n", detail); // no certificates, then the cloud's summary
    }

    @Test
    public void appUnknownToTheCloudIsScannedHereAfterAnUpdate() throws Exception {
        install("com.example.plain", "PK plain package");
        // the main thread runs task by task up to the update's toast, which starts the local scan, and then
        // lies idle till that scan has ended: its result, handled late, is still handled once
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 40 && !AntivirusApp.isScanning; i++) Thread.sleep(25);
        while (AntivirusApp.isScanning) Thread.sleep(25);
        TestSupport.waitFor(() -> !notifications().isEmpty(), 200, 50);
        String title = notifications().get(0).tickerText.toString();
        assertEquals("com.example.plain is safe", title);
        assertTrue(AppDataHelper.getEngineVersion().length() > 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, AntivirusApp.getDataStore().getActionHistorySince(Long.MAX_VALUE).stream()
                .filter(row -> row.getAction() == ActionHistory.Action.InstalledSafeApp).count());
    }

    @Test
    public void removedAppTheStoreNeverHeldIsStillAnnounced() {
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        service = Robolectric.buildService(ServicePkgChange.class, removed).create().startCommand(0, 1);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "COM.LORLEBEX.PACKAGE_REMOVED".equals(sent.getAction())));
    }
}
