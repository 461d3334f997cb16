package com.lorlebex.antivirus;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.lorlebex.antivirus.accessibility.BigYanjundd;
import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;
import com.lorlebex.antivirus.boost.BoostFeatureTest;
import com.lorlebex.antivirus.boost.activity.BTForSNotify;
import com.lorlebex.antivirus.boost.activity.BoostScanActivity;
import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;
import com.lorlebex.antivirus.service.ControlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gen C jobs: lock screen and deep-boost stop (via the control service), boost reminder, shortcuts, battery toggles. */
@RunWith(RobolectricTestRunner.class)
public class GencJobsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Frames only as the clock is run on: the shortcut screens animate without end. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    @Test
    public void screenOffBringsLockScreenAndStopsDeepBoost() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        Robolectric.setupService(ControlService.class);
        BigYanjundd.deepCleanStop = false;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(BigYanjundd.deepCleanStop);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSimpleLockActivity.class.getName(), lock.getComponent().getClassName());

        NewSimpleLockActivity a = Robolectric.buildActivity(NewSimpleLockActivity.class, lock).setup().get();
        assertEquals("90%", a.batteryText.getText().toString());
        a.popupWindow.getContentView().findViewById(R.id.iv_switch).performClick();
        assertTrue(a.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void boostReminderOpensTheBoost() {
        ServiceController<ControlService> c = Robolectric.buildService(ControlService.class).create();
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 1000;
        mem.availMem = 100;
        shadowOf((ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        c.startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(ControlService.BOOST_NOTIFICATION_ID);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BTForSNotify.class.getName(), tap.getComponent().getClassName());

        BTForSNotify b = Robolectric.buildActivity(BTForSNotify.class, tap).setup().get();
        assertEquals(BoostScanActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        nm.cancelAll();
        c.startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(ControlService.BOOST_NOTIFICATION_ID));
    }

    @Test
    public void boostShortcutBoostsTheRunningApps() throws Exception {
        BoostFeatureTest.install("com.example.game");
        final DesktopBoostActivity a = Robolectric.buildActivity(DesktopBoostActivity.class).setup().get();
        waitFor(() -> a.okText.getText().toString().endsWith(" 20MB"));
        assertTrue(PrefsManager.getInstance().prefs.getLong("shortcut_desktop_boost", 0) > 0);
    }

    @Test
    public void coolerShortcutCoolsOncePerTenMinutes() throws Exception {
        BoostFeatureTest.install("com.example.game");
        final DesktopCoolerActivity a = Robolectric.buildActivity(DesktopCoolerActivity.class).setup().get();
        waitFor(() -> {
            // no frame is drawn here, so the icons' view animations are stepped by hand
            for (ImageView icon : a.iconViews) {
                if (icon.getAnimation() != null) {
                    icon.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
            }
            return a.okText.getText().toString().contains(unnamed.AppUtils.getTemperatureUnit());
        });
        // only the last slot's slide shows the result, which stays past its fade-in until a tap outside the box
        assertEquals(1, a.animators.stream().filter(s -> s.getListeners() != null
                && s.getListeners().stream().anyMatch(l -> l instanceof unnamed.CoolerFadeOutListener)).count());
        waitFor(() -> a.okIcon.getAlpha() == 1f);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.fl_click_close).performClick();
        assertTrue(a.isFinishing());
        DesktopCoolerActivity again = Robolectric.buildActivity(DesktopCoolerActivity.class).setup().get();
        assertEquals(app.getString(R.string.cpu_cooler_just), again.okText.getText().toString());
    }

    @Test
    public void batteryShortcutChecksOncePerTenMinutes() throws Exception {
        final DesktopBatteryActivity a = Robolectric.buildActivity(DesktopBatteryActivity.class).setup().get();
        waitFor(() -> a.okIcon.getVisibility() == android.view.View.VISIBLE);
        assertTrue(PrefsManager.getInstance().prefs.getLong("shortcut_desktop_battery", 0) > 0);
        DesktopBatteryActivity again = Robolectric.buildActivity(DesktopBatteryActivity.class).setup().get();
        assertEquals(app.getString(R.string.cpu_cooler_just), again.line1Text.getText().toString());
    }

    @Test
    public void batteryTimeoutToggleStepsTheScreenTimeout() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        BatteryResultActivity a = Robolectric.buildActivity(BatteryResultActivity.class,
                new Intent().putExtra("extendTime", 600000L)).setup().get();
        a.batteryMoreView.findViewById(R.id.fl_timeout).performClick();
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }
}
