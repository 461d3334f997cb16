package com.lorlebex.antivirus.genc;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;
import com.lorlebex.antivirus.base.view.ResultView3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result page links to the other tools and offers the rating once. */
@RunWith(RobolectricTestRunner.class)
public class GencResultPageTest {

    @Test
    public void linksAndRateCard() {
        AntiVirusResultActivity page = Robolectric.buildActivity(AntiVirusResultActivity.class,
                new Intent().putExtra("clipNumber", 2)).setup().get();
        ResultView3 result = page.resultView;
        assertEquals(View.VISIBLE, result.clipboardLayout.getVisibility());
        assertEquals(View.GONE, result.toAntivirusLayout.getVisibility());

        result.feedbackLayout.findViewById(R.id.action_rate).performClick();
        assertTrue(PrefsManager.getInstance().prefs.getBoolean("rate_is_open", false));
        Intent store = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.lorlebex.antivirus", store.getDataString());

        AntiVirusResultActivity again = Robolectric.buildActivity(AntiVirusResultActivity.class).setup().get();
        assertEquals(null, again.resultView.feedbackLayout);
        again.resultView.toAntivirusLayout.performClick();
        assertEquals(AntiVirusScanActivity.class.getName(),
                shadowOf(again.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
