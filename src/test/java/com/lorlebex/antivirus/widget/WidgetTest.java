package com.lorlebex.antivirus.widget;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.task.TaskExecutor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget, its quick scan and its boost. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static List<String> broadcasts(Application app) {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }

    // Added to the home screen, the widget starts its update service every second and
    // shows the scan screen's progress and the flashlight state it is sent
    @Test
    @Config(shadows = TestSupport.HostWidgets.class)
    public void widgetSchedulesUpdatesAndShowsWhatItIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.activity_widget);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(1000, alarm.getIntervalMs());
        assertEquals(UpdateService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent("com.lorlebex.widget.action.scan.start"));
        app.sendBroadcast(new Intent("com.lorlebex.widget.action.scan.percent").putExtra("percentage", "42%"));
        app.sendBroadcast(new Intent("com.lorlebex.widget.action.flashlight"));
        shadowOf(Looper.getMainLooper()).idle();
        View view = widgets.getViewFor(id);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.theScan).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progressBar).getVisibility());
        assertEquals("42%", ((TextView) view.findViewById(R.id.percent)).getText().toString());
        assertEquals(app.getString(R.string.flashlight_state_tap_2_off),
                ((TextView) view.findViewById(R.id.theText)).getText().toString());

        app.sendBroadcast(new Intent("com.lorlebex.widget.action.flashlight"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.flashlight_state_tap_2_on),
                ((TextView) view.findViewById(R.id.theText)).getText().toString());
    }

    // The widget's scan screen runs the cloud scan and tells the widget when it is over
    @Test
    public void quickScanReportsToTheWidget() throws Exception {
        TestSupport.freshData();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");

        // the scan starts once the screen is up and listening, as it does on a phone
        CountDownLatch shown = new CountDownLatch(1);
        ExecutorService gated = Executors.newSingleThreadExecutor();
        gated.execute(() -> {
            try { shown.await(); } catch (InterruptedException e) { }
        });
        ExecutorService pool = ReflectionHelpers.getField(TaskExecutor.getInstance(), "executor");
        ReflectionHelpers.setField(TaskExecutor.getInstance(), "executor", gated);
        ScanActivity activity;
        try {
            activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setField(TaskExecutor.getInstance(), "executor", pool);
            shown.countDown();
        }
        assertTrue(broadcasts(app).contains("com.lorlebex.widget.action.scan.start"));
        TextView status = (TextView) activity.findViewById(R.id.processStatus);
        for (int i = 0; i < 1200 && status.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.no_threats_title), status.getText().toString());
        assertEquals(app.getString(R.string.complete),
                ((TextView) activity.findViewById(R.id.percent)).getText().toString());
        assertTrue(broadcasts(app).contains("com.lorlebex.widget.action.scan.over"));

        // a clean result closes the screen after a second, and the widget button is reset
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertTrue(broadcasts(app).contains("com.lorlebex.widget.action.scan.init"));
    }

    // The widget's boost screen goes over the running apps and says what it did; the host's
    // /proc holds no app process, so there is nothing to stop
    @Test
    @Config(shadows = TestSupport.HostActivityManager.class)
    public void boostFromTheWidgetReportsTheDevice() throws Exception {
        ActivityController<BoostActivity> screen = Robolectric.buildActivity(BoostActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 200, 25);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(screen.get().getString(R.string.device_perfect), text.getText().toString());
        // an app stopped that held 35,728 kB (getTotalPss): the toast tells it in MB
        ProcessKillTask task = new ProcessKillTask(screen.get(), new BoostTaskListener(screen.get()), true);
        AppItem held = new AppItem("com.example.good");
        held.setSize(35728);
        task.groupsByPackage.put("com.example.good", held);
        task.onPostExecute("");
        text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("freed 35 MB"));
        // closed, the screen stops its widget animation
        screen.destroy();
    }
}
