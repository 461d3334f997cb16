package com.lorlebex.antivirus.cooler;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorlebex.antivirus.boost.BoostFeatureTest;
import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;
import com.lorlebex.antivirus.cooler.activity.CoolerResultActivity;
import com.lorlebex.antivirus.cooler.activity.CoolerResultOkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cooler lists the running apps, cools them down and keeps its 5-minute gate. */
@RunWith(RobolectricTestRunner.class)
public class CoolerFeatureTest {

    @Test
    public void coolsListedAppsThenGateOpensOkScreen() throws Exception {
        BoostFeatureTest.install("com.example.hot");
        CoolerListActivity a = Robolectric.buildActivity(CoolerListActivity.class).setup().get();
        for (int i = 0; i < 50 && a.appList.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("com.example.hot", a.appList.get(0).packageName);
        long now = SystemClock.uptimeMillis();
        a.cleanButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(System.currentTimeMillis() - PrefsManager.getInstance().prefs.getLong("last_cool_time", 0) < 60000);
        // once the rows' remove animations have ended, the result screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(CoolerResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoolerListActivity.launch(host);
        assertEquals(CoolerResultOkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultShowsTheDegreesDroppedAndTheSnowStops() {
        CoolerResultActivity result = Robolectric.buildActivity(CoolerResultActivity.class).setup().get();
        // the thermometer's animation ends after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(result.restTimeText.getText().toString().matches("[23]\\.\\d\\D+"));
        assertFalse(result.snowDrawable.animator.isRunning());
    }

    @Test
    public void resultClosedBeforeTheDegreesShowStopsTheSnow() {
        // frames follow the clock, so the snow falls only for the second the screen is open
        ShadowChoreographer.setPaused(true);
        ActivityController<CoolerResultActivity> controller = Robolectric.buildActivity(CoolerResultActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop().destroy();
        assertFalse(controller.get().snowDrawable.animator.isRunning());
    }
}
