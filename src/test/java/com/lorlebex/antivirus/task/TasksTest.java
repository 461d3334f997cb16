package com.lorlebex.antivirus.task;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.service.ServiceOverlayScreen;
import com.lorlebex.antivirus.task.CheckPaymentApp.CheckRunningAppService;
import com.lorlebex.antivirus.task.CheckPaymentApp.PaymentCheckEvent;
import com.lorlebex.antivirus.task.cleanup.CleanTask;
import com.lorlebex.antivirus.task.cleanup.CleanupEvent;
import com.lorlebex.antivirus.task.junkscan.JunkScanResult;
import com.lorlebex.antivirus.task.junkscan.JunkScanTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the task part. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /** The screen going off stops the payment monitor and forgets the apps unlocked. */
    @Test
    public void screenOffStopsMonitorAndForgetsUnlockedApps() {
        Application app = RuntimeEnvironment.getApplication();
        AppDataHelper.putStringPref("pref_key_locked_apps", "com.example.bank;");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppDataHelper.getStringPref("pref_key_locked_apps", "x"));
        assertEquals(CheckRunningAppService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A risky payment app in front opens the overlay once; its Ignore button ignores the app. */
    @Test
    public void paymentAppInFrontOpensOverlayOnce() {
        Application app = RuntimeEnvironment.getApplication();
        NewAppInfo bank = TestSupport.app("Bank", "com.example.bank", "0a1b");
        bank.setVersionCode(1);
        AntivirusApp.getDataManager().saveAppInfoList(java.util.Collections.singletonList(bank));
        ServiceController<CheckRunningAppService> monitor = Robolectric.buildService(CheckRunningAppService.class).create();
        PaymentCheckEvent event = new PaymentCheckEvent("CheckPaymentAppEvent");
        event.setPackageName("com.example.bank");
        event.setRiskType(1);
        event.setRisky(true);
        event.setEnabled(true);
        monitor.get().onEventMainThread(event);
        monitor.get().onEventMainThread(event);
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(ServiceOverlayScreen.class.getName(), overlay.getComponent().getClassName());
        assertTrue(overlay.getBooleanExtra("is_risky", false));
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(AntivirusApp.getDataStore().getLatestActionHistory(ActionHistory.Action.VisitedPaymentApp));

        ServiceOverlayScreen screen = Robolectric.buildService(ServiceOverlayScreen.class, overlay).create().startCommand(0, 1).get();
        View window = ((ShadowWindowManagerImpl) Shadow.extract(screen.getSystemService(Application.WINDOW_SERVICE))).getViews().get(0);
        window.findViewById(R.id.tv_notice_detail).performClick();
        window.findViewById(R.id.tv_no).performClick();
        assertTrue(AntivirusApp.getDataManager().isPackageIgnored("com.example.bank"));
        assertTrue(AppDataHelper.getBooleanPref("OVERLAY_STOP_ITSELF", false));
    }

    /** The overlay's Close fades its panel out; then the service stops itself and its window is gone. */
    @Test
    public void overlayCloseFadesOutThenStopsTheService() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceOverlayScreen.class).putExtra("packageName", "com.example.shop");
        ServiceOverlayScreen screen = Robolectric.buildService(ServiceOverlayScreen.class, start).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Application.WINDOW_SERVICE));
        windows.getViews().get(0).findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(shadowOf(screen).isStoppedBySelf());
        assertTrue(windows.getViews().isEmpty());
        assertTrue(AppDataHelper.getBooleanPref("OVERLAY_STOP_ITSELF", false));
    }

    /** Without cache to release the junk risk is cleared and the size stored is 0. */
    @Test
    public void junkScanWithNothingToReleaseClearsTheRisk() {
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.JunkFile, "2 MB"));
        new JunkScanTask(new JunkScanResult("JunkScanEvent")).run();
        assertNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.JunkFile));
        assertEquals(0L, AppDataHelper.getLongPref("junk_scanned_mem_size", -1L));
    }

    /** A boost records the memory freed in the action history: none when the memory in use did not drop. */
    @Test
    public void boostRecordsMemoryFreed() {
        CleanupEvent event = new CleanupEvent("CleanupEvent");
        new CleanTask(event).run();
        assertTrue(event.isFinished());
        ActionHistory boost = AntivirusApp.getDataStore().getLatestActionHistory(ActionHistory.Action.BoostedMemory);
        assertEquals(PackageUtils.formatSizeRounded(0L), boost.getActionTargetDetail());
    }
}
