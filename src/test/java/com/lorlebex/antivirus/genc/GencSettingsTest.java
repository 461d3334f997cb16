package com.lorlebex.antivirus.genc;

import android.support.v7.widget.SwitchCompat;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.me.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BatteryUtils;
import unnamed.PermissionUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings switches store their state; the memory row follows the boost switch. */
@RunWith(RobolectricTestRunner.class)
public class GencSettingsTest {

    @Test
    public void switchesAreStored() {
        MainSettingActivity screen = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        assertTrue(PermissionUtils.isProtectionEnabled());
        ((SwitchCompat) screen.findViewById(R.id.iv_switch)).setChecked(false);
        assertFalse(PermissionUtils.isProtectionEnabled());

        ((SwitchCompat) screen.findViewById(R.id.sc_boost_notification)).setChecked(false);
        assertFalse(BatteryUtils.isBoostNotificationEnabled());
        assertFalse(screen.findViewById(R.id.ll_memory_use).isEnabled());

        MainSettingActivity again = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.iv_switch)).isChecked());
    }
}
