package com.lorlebex.antivirus.ui.screen;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote unlock clears the phone's lock password and closes at once. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    @Test
    public void clearsLockPasswordAndFinishes() {
        DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        dpm.resetPassword("1234", 0);
        ActivityController<UnlockActivity> c = Robolectric.buildActivity(UnlockActivity.class).create();
        assertEquals("", shadowOf(dpm).getLastSetPassword());
        assertTrue(c.get().isFinishing());
    }
}
