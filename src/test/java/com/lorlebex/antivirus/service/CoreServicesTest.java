package com.lorlebex.antivirus.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.task.junk.JunkScanResult;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.ActivityOverlayPermission;
import com.lorlebex.antivirus.ui.screen.AppLockPinActivity;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.scheduler.TaskScheduler;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the core services. */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static ShadowWindowManagerImpl windows(Service service) {
        return Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Junk found while memory is fuller than the set percentage posts a notification to the junk screen. */
    @Test
    public void fullMemoryNotifiesJunk() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 0;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Robolectric.buildService(ServiceJunkSizeCheck.class).create().startCommand(0, 1);
        // as JunkScanTask posts it when it finds junk to report
        JunkScanResult result = new JunkScanResult("JunkScanEvent");
        result.setPreviousSize("12 MB");
        result.setNotify(true);
        result.setFinished(true);
        EventBus.getDefault().post(result);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = notifications().getAllNotifications().get(0);
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(FragmentScreen.JunkScreen.ordinal(), stack[stack.length - 1].getIntExtra("pref_key_current_fragment_index", -1));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AppDataHelper.putIntPref("pref_key_notification_junk_percentage", 101);
        EventBus.getDefault().post(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** The scheduler's alarm starts the collector, which posts the event to the server's event log. */
    @Test
    public void scheduledEventReachesTheEventLog() throws Exception {
        LocalServer.start(0);
        TaskScheduler.getInstance().schedule(app, EventType.avl_scan, 10L, 0L);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(ServiceDataCollector.class, fired).create().startCommand(0, 1);
        for (int i = 0; i < 100 && LocalServer.requests("/serv/log_event/").isEmpty(); i++) Thread.sleep(100);
        String data = LocalServer.requests("/serv/log_event/").get(0).get("data");
        assertTrue(data, data.contains("\"type\":\"event\""));
    }

    /** A locked app coming to the front opens the PIN screen, unless it was unlocked already. */
    @Test
    public void lockedAppInFrontOpensPinScreen() {
        NewAppInfo bank = TestSupport.app("Bank", "com.example.bank", "0a1b");
        bank.setChecked(true);
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(bank));
        AntivirusApp.getDataManager().updateAppLock(bank);
        AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "1357");
        AppLockMonitor monitor = Robolectric.buildService(AppLockMonitor.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.bank");
        monitor.onAccessibilityEvent(event);
        assertEquals(AppLockPinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.example.bank", AppDataHelper.getStringPref("pref_key_app_lock_being_locked_app", ""));

        AppDataHelper.putStringPref("pref_key_locked_apps", "com.example.bank;");
        monitor.onAccessibilityEvent(event);
        assertNull(shadowOf(app).getNextStartedActivity());
        // unlocked: an app whose name only starts like this one's
        AppDataHelper.putStringPref("pref_key_locked_apps", "com.example.banking;");
        monitor.onAccessibilityEvent(event);
        assertEquals(AppLockPinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The permission guide opens, and once accessibility is on the app is told so. */
    @Test
    public void grantedAccessibilityIsAnnounced() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AppLockMonitor.class.getName());
        ServiceController<CheckPermissionService> check = Robolectric.buildService(CheckPermissionService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(ActivityOverlayPermission.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(check.get()).isStoppedBySelf());
        boolean told = false;
        for (int i = 0; i < 100 && !told; i++) {
            Thread.sleep(100);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) told |= "COM.LORLEBEX.PERMISSION".equals(sent.getAction());
        }
        assertTrue(told);
    }

    /** The "tap here" hint lies over the screen until it is touched, and goes with its service. */
    @Test
    public void hintOverlayGoesOnTouch() {
        for (Class<? extends Service> hint : Arrays.asList(DrawOnTopSettingService.class, DrawOnTopPlayStoreService.class)) {
            ServiceController<? extends Service> controller = Robolectric.buildService(hint).create();
            ShadowWindowManagerImpl wm = windows(controller.get());
            assertEquals(1, wm.getViews().size());
            wm.getViews().get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertTrue(hint.getName(), shadowOf(controller.get()).isStoppedBySelf());
            controller.destroy();
            assertTrue(wm.getViews().isEmpty());
        }
    }

    /** Details on the risky-payment overlay opens the given screen and takes the overlay away. */
    @Test
    public void overlayDetailsOpensTheScreenAndCloses() {
        NewAppInfo bank = TestSupport.app("Bank", "com.example.bank", "0a1b");
        bank.setVersionCode(1);
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(bank));
        Intent start = new Intent(app, ServiceOverlayScreen.class).putExtra("packageName", "com.example.bank")
                .putExtra("is_risky", true).putExtra("pref_key_current_fragment_index", 3);
        ServiceController<ServiceOverlayScreen> overlay = Robolectric.buildService(ServiceOverlayScreen.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl wm = windows(overlay.get());
        View window = wm.getViews().get(0);
        assertEquals(app.getString(R.string.overlay_dangerous_detail), ((TextView) window.findViewById(R.id.tvDescription1)).getText().toString());
        window.findViewById(R.id.tv_yes).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLevel1.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(AppDataHelper.getBooleanPref("OVERLAY_STOP_ITSELF", false));
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wm.getViews().isEmpty());
    }

    /** Over a browser the overlay warns about browsing; Dismiss ignores the browser. */
    @Test
    public void browserOverlayDismissIgnoresTheBrowser() {
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(TestSupport.app("Browser", "com.example.browser", "0b0b")));
        Intent start = new Intent(app, ServiceOverlayScreen.class).putExtra("packageName", "com.example.browser");
        ServiceOverlayScreen overlay = Robolectric.buildService(ServiceOverlayScreen.class, start).create().startCommand(0, 1).get();
        View window = windows(overlay).getViews().get(0);
        assertEquals(app.getString(R.string.browser_risk_detail_1), ((TextView) window.findViewById(R.id.tvDescription1)).getText().toString());
        window.findViewById(R.id.tv_ignore_detail).performClick();
        assertTrue(AntivirusApp.getDataManager().isPackageIgnored("com.example.browser"));
        assertTrue(shadowOf(overlay).isStoppedBySelf());
    }
}
