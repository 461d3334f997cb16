package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppDetailActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppInfoListBuilder;
import com.lorlebex.antivirus.utils.PackageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An infected app's details; uninstalling it leads to the store page; a clean app shows no threat. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @Test
    public void uninstallInfectedAppThenOpenStore() {
        PrivacyManagerTest.install("com.example.bad", "Bad", "android.permission.READ_SMS");
        AntivirusApp.getAppInfoList().clear();
        new AppInfoListBuilder(1, AntivirusApp.getAppInfoList()).build(PackageHelper.getInstalledPackages());
        AntivirusApp.getAppInfo("com.example.bad").setVirusName("Android.Trojan.X");

        Intent start = new Intent().putExtra("package-name", "com.example.bad");
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.found_virus_label_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trust_it_button).getVisibility());

        activity.findViewById(R.id.uninstall_button).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bad")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(uninstall.intent, 0, null);
        assertEquals("market://details?id=com.example.bad", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanAppShowsNoThreat() {
        PrivacyManagerTest.install("com.example.good", "Good");
        AntivirusApp.getAppInfoList().clear();
        new AppInfoListBuilder(1, AntivirusApp.getAppInfoList()).build(PackageHelper.getInstalledPackages());
        Intent start = new Intent().putExtra("package-name", "com.example.good");
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, start).setup().get();
        assertTrue(activity.findViewById(R.id.header_title).isShown());
        assertFalse(activity.findViewById(R.id.found_virus_section_label).isShown());
        assertFalse(activity.findViewById(R.id.virus_name_label).isShown());
    }
}
