package com.lorlebex.antivirus.genc;

import android.content.Intent;
import android.webkit.WebView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AppWallActivity;
import com.lorlebex.antivirus.main.PrivacyAndServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad wall and the legal pages load their addresses. */
@RunWith(RobolectricTestRunner.class)
public class GencWebPagesTest {

    @Test
    public void adWallAsksForThisApp() {
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        assertEquals("https://appwall.example/adswall?pkg_name=com.lorlebex.antivirus&device_type=0"
                + "&app_ver=4.2.9&app_ver_code=2000033", shadowOf(wall.webView).getLastLoadedUrl());
        wall.goBack();
        assertEquals(true, wall.isFinishing());
    }

    @Test
    public void termsPageLoadsLegalText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyAndServiceActivity.class)
                .putExtra("gotoWebview", 1);
        PrivacyAndServiceActivity page = Robolectric.buildActivity(PrivacyAndServiceActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_main);
        assertEquals("https://www.vendor.example/legal.html", shadowOf(web).getLastLoadedUrl());
    }
}
