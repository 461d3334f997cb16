package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level-2 host and the screens that only hand the user on to the system. */
@RunWith(RobolectricTestRunner.class)
public class Level2HostTest {

    private static <T extends Activity> T start(Class<T> cls, AVFragment screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("pref_key_current_fragment_index", screen.ordinal());
        if (url != null) {
            intent.putExtra("googlePlayUrl", url);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start();
        // As on a device, an activity that finishes while starting is not resumed.
        if (!controller.get().isFinishing()) {
            controller.postCreate(null).resume().visible();
        }
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void level2ShowsTheScreenTheIndexNames() {
        ActivityLevel2 activity = start(ActivityLevel2.class, AVFragment.SettingScreen, null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(shown), shown instanceof SettingScreenFragment);
    }

    @Test
    public void settingsAboutOpensLevel3About() {
        ActivityLevel2 activity = start(ActivityLevel2.class, AVFragment.SettingScreen, null);
        activity.findViewById(R.id.btn_about).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel3.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.AboutScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }

    @Test
    public void systemSettingScreensOpenTheSettingAndFinishWithResult() {
        assertHandsOn(start(ActivityLevel2.class, AVFragment.DebugModeScreen, null), Settings.ACTION_SECURITY_SETTINGS, null);
        assertHandsOn(start(ActivityLevel2.class, AVFragment.UserUsageSettingScreen, null), Settings.ACTION_USAGE_ACCESS_SETTINGS, null);
        String url = "market://details?id=com.example.fix";
        assertHandsOn(start(ActivityLevel2.class, AVFragment.GoToGooglePlayScreen, url), Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void assertHandsOn(Activity activity, String action, Uri data) {
        ShadowActivity shadow = shadowOf(activity);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(action, next.getAction());
        if (data != null) {
            assertEquals(data, next.getData());
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("result_data", 0));
    }
}
