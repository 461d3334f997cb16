package com.lorlebex.antivirus.battery;

import android.app.Activity;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The battery saver opens its list, or the result within 5 minutes of the last save. */
@RunWith(RobolectricTestRunner.class)
public class BatteryFeatureTest {

    @Test
    public void launchOpensListThenOkScreenWithinFiveMinutes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryListActivity.launch(host);
        assertEquals(BatteryListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        PrefsManager.getInstance().prefs.edit().putLong("last_battery_time", System.currentTimeMillis()).commit();
        BatteryListActivity.launch(host);
        assertEquals(BatteryResultOkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
