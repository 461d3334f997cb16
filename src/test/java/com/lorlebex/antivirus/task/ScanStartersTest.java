package com.lorlebex.antivirus.task;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.service.ServiceDataCollector;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.scheduler.TaskScheduler;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What starts the full scans: the scan screen's cloud scan and the scheduled engine scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanStartersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshData();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        LocalServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        for (int i = 0; i < 400 && pool.getActiveCount() > 0; i++) Thread.sleep(25);
        LocalServer.stop();
    }

    /** The scan screen's cloud scan learns of a payment app at risk, and the payment check counts it. */
    @Test
    public void scanScreenCountsRiskyPaymentAppsAfterTheCloudScan() throws Exception {
        TestSupport.installApk("com.example.wallet", "PK wallet", null, 0);
        TestSupport.open(ActivityLevel2.class, AVFragment.ScanScreen);
        TestSupport.waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.Payment) != null, 400, 25);
        assertEquals("1", AntivirusApp.getDataStore().getLatestRisk(RiskType.Payment).getExtraInfo());
    }

    /** The scheduled avl_scan runs the engine over the stored apps and reports the virus it finds. */
    @Test
    public void scheduledEngineScanFindsTheVirus() throws Exception {
        NewAppInfo risky = PackageUtils.populateAppInfo(app, TestSupport.installApk("com.example.risky", VirusEngine.EICAR, null, 0));
        AppDataHelper.saveNewAppInfos(Collections.singletonList(risky));
        TaskScheduler.getInstance().schedule(app, EventType.avl_scan, 10L, 0L);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(ServiceDataCollector.class, fired).create().startCommand(0, 1);
        TestSupport.waitFor(() -> AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus) != null, 400, 25);
        assertEquals("1", AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus).getExtraInfo());
        assertNotNull(AntivirusApp.getDataStore().getAppInfo("com.example.risky").getVirusName());
        // the next engine scan comes after its 14 days
        TestSupport.waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null, 400, 25);
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis() + 13 * 24 * 3600 * 1000L);
    }
}
