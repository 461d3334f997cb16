package com.lorlebex.antivirus.ui.screen;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.LocusPassWordViewTheme;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A locked app opens only after its pattern or PIN. */
@RunWith(RobolectricTestRunner.class)
public class AppLockUnlockTest {
    private static void type(AppLockPinActivity activity, String digits) {
        int[] ids = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : digits.toCharArray()) {
            activity.findViewById(ids[c - '0']).performClick();
        }
    }

    @Test
    public void pinUnlocksOnlyWithTheStoredCode() {
        AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "1357");
        AppDataHelper.putStringPref("pref_key_app_lock_being_locked_app", "com.example.bank");
        AppLockPinActivity activity = Robolectric.buildActivity(AppLockPinActivity.class).setup().get();
        type(activity, "1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        assertFalse(activity.isFinishing());
        type(activity, "1357");
        assertTrue(activity.isFinishing());
        assertEquals("com.example.bank", AppDataHelper.getStringPref("pref_key_app_lock_active_app", ""));
        assertEquals("com.example.bank;", AppDataHelper.getStringPref("pref_key_locked_apps", ""));
    }

    private static void draw(View pad, int... points) {
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (points[i] % 3 + 0.5f) * cell, y = (points[i] / 3 + 0.5f) * cell;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void patternUnlocksOnlyWithTheStoredPattern() {
        AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", "0124");
        AppDataHelper.putStringPref("pref_key_app_lock_being_locked_app", "com.example.mail");
        AppLockPatternActivity activity = Robolectric.buildActivity(AppLockPatternActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocusPassWordViewTheme pad = (LocusPassWordViewTheme) activity.findViewById(R.id.patternView);
        draw(pad, 0, 1, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patternInfo).getVisibility());
        assertFalse(activity.isFinishing());
        draw(pad, 0, 1, 2, 4);
        assertTrue(activity.isFinishing());
        assertEquals("com.example.mail", AppDataHelper.getStringPref("pref_key_app_lock_active_app", ""));
    }
}
