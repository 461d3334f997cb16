package com.lorlebex.antivirus.genc;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;
import com.lorlebex.antivirus.main.MainActivity;
import com.lorlebex.antivirus.me.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first run shows the privacy mask until accepted; the tabs reach the tools. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.lorlebex.antivirus.base.MyApplication.class)
public class GencMainTabsTest {

    @Test
    public void privacyMaskThenTabs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertEquals(View.VISIBLE, main.maskLayout.getVisibility());
        main.tv_privacy_ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, main.maskLayout.getVisibility());
        assertTrue(PrefsManager.getInstance().prefs.getBoolean("privacy_ok", false));
        assertEquals("com.lorlebex.antivirus.service.ControlService",
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        main.viewPager.getAdapter();
        main.findViewById(R.id.mr_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.meFragment.getView().findViewById(R.id.tv_settings).performClick();
        assertEquals(MainSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.homeFragment.getView().findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(AntiVirusScanActivity.class.getName(), scan.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.maskLayout.getVisibility());
        main.hideBalloon();
    }
}
