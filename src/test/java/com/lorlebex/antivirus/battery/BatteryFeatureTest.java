package com.lorlebex.antivirus.battery;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;
import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C-7 / C-8: the battery saver's 5-minute gate and a system toggle it cycles. */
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

    @Test
    public void timeoutToggleStepsTheScreenTimeout() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        BatteryResultActivity a = Robolectric.buildActivity(BatteryResultActivity.class,
                new Intent().putExtra("extendTime", 600000L)).setup().get();
        a.batteryMoreView.findViewById(R.id.fl_timeout).performClick();
        assertEquals(60000, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals("1m", a.timeoutText.getText().toString());
    }
}
