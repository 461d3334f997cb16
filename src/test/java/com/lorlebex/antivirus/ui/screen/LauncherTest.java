package com.lorlebex.antivirus.ui.screen;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, its screen registry, permission answers and drawer. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static ActivityLevel1 launch(Intent intent) {
        ActivityLevel1 activity = Robolectric.buildActivity(ActivityLevel1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(ActivityLevel1 activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void otherScreensFallBackToSplashThenIntro() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.LoginScreen.ordinal());
        ActivityLevel1 activity = launch(intent);
        assertTrue(shown(activity) instanceof SplashFragment);
        assertEquals(0, AppDataHelper.getIntPref("pref_key_current_fragment_index", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(shown(activity) instanceof SpinScreenFragment2);
    }

    @Test
    public void loadedSplashGoesToIntroAtOnce() {
        AppDataHelper.putBooleanPref("SPLASH_LOADED", true);
        ActivityLevel1 activity = launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class));
        assertTrue(shown(activity) instanceof SpinScreenFragment2);
    }

    @Test
    public void everyOrdinalCreatesItsScreenInBothEnums() {
        for (AVFragment screen : AVFragment.values()) {
            BaseScreenFragment fragment = FragFactory.createFragment(screen.ordinal());
            assertNotNull(screen.name(), fragment);
            assertEquals(screen.fragmentClass, fragment.getClass());
            assertEquals(screen.name(), FragmentScreen.values()[screen.ordinal()].name());
        }
    }

    @Test
    public void grantedDevicePermissionsOpenTheDeviceScreen() {
        ActivityLevel1 activity = launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class));
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(201, permissions, new int[]{0, 0, 0});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel2.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.DeviceScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }

    /** The tap goes to analytics under the screen's name. */
    @Test
    public void drawerItemOpensItsFeature() {
        ActivityLevel1 activity = launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class));
        activity.onItemClick(null, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel2.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.JunkScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(hit -> hit.msg.contains("&ea=T32-Menu")
                && hit.msg.contains("&el=" + AVFragment.JunkScreen.gaScreenName)));
    }

    /** The intro's Next and Back buttons turn the page. */
    @Test
    public void introArrowsTurnThePage() {
        AppDataHelper.putBooleanPref("SPLASH_LOADED", true);
        ActivityLevel1 activity = launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class));
        ViewPager pager = ((SpinScreenFragment2) shown(activity)).viewPager;
        activity.findViewById(R.id.btn_tutorial_next_right).performClick();
        activity.findViewById(R.id.btn_tutorial_next_right).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.btn_tutorial_next_left).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cleanScanResultsGoStraightHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.ScanResultScreen.ordinal());
        ActivityLevel1 activity = launch(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel1.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.RiskScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsTheDeviceStateAndIsRemembered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());
        ActivityLevel1 activity = launch(intent);
        assertTrue(shown(activity) instanceof RiskFragment);
        assertEquals(AVFragment.RiskScreen.ordinal(), AppDataHelper.getIntPref("pref_key_current_fragment_index", 0));
        android.widget.TextView header = (android.widget.TextView) activity.findViewById(R.id.header_text);
        assertEquals(activity.getString(R.string.home_master_safe), header.getText().toString());
    }
}
