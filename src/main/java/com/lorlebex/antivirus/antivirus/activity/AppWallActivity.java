/*
 * Opens a web page with this app's package name and version added as query parameters. The page
 * can call back through two JavaScript bridge methods, one to open a link and one to close the
 * screen.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import unnamed.BaseWebActivity;
import unnamed.BatteryUtils;
import unnamed.ParsedUrl;

/**
 * 更多
 */

public class AppWallActivity extends BaseWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ParsedUrl parse = ParsedUrl.parse("https://appwall.example/adswall");

        // If the fixed address cannot be parsed, the screen closes at once instead of loading
        // nothing.
        if (parse == null) {
            finish();
            return;
        }

        ParsedUrl.Builder newBuilder = parse.newBuilder();
        newBuilder.addQueryParameter("pkg_name", getPackageName());
        newBuilder.addQueryParameter("device_type", "0");
        newBuilder.addQueryParameter("app_ver", "4.2.9");
        newBuilder.addQueryParameter("app_ver_code", String.valueOf(2000033));

        loadUrl(newBuilder.build().url);
        urlLoaded = true;
    }

    /**
     * Callable from page script; passes the given link to BatteryUtils.openLink.
     */
    @JavascriptInterface
    public void openUrl(String url) {
        BatteryUtils.openLink(this, url);
    }

    @JavascriptInterface
    public void goBack() {
        finish();
    }
}
