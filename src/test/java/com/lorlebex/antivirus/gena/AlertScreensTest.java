package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.RateAlertActivity;
import com.lorlebex.antivirus.RiskAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gen A risk alert and gen A rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class AlertScreensTest {

    @Test
    public void virusAlertOffersUninstall() {
        Intent intent = new Intent().putExtra("PACKAGE_NAME", "com.example.bad").putExtra("VIRUS_NAME", "Android.Trojan.X");
        RiskAlertActivity activity = Robolectric.buildActivity(RiskAlertActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.virus_detected),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals("Android.Trojan.X", ((TextView) activity.findViewById(R.id.virus_name_label)).getText().toString());
        activity.findViewById(R.id.uninstall_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.bad", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void riskAlertListsTheRisks() {
        Intent intent = new Intent().putExtra("PACKAGE_NAME", "com.example.risky")
                .putExtra("RISK_SUMMARY", new String[]{"reads SMS", "sends location"});
        RiskAlertActivity activity = Robolectric.buildActivity(RiskAlertActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.risk_detected),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals("\u2022 reads SMS\n\u2022 sends location",
                ((TextView) activity.findViewById(R.id.virus_name_label)).getText().toString());
    }

    @Test
    public void ratePromptOpensTheStoreAndRecordsTheTime() {
        RateAlertActivity activity = Robolectric.setupActivity(RateAlertActivity.class);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("last_rate_timestamp", 0) > 0);
        activity.findViewById(R.id.ok_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
    }
}
