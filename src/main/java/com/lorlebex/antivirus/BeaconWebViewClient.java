package com.lorlebex.antivirus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the beacon page inside its web view.
 */
class BeaconWebViewClient extends WebViewClient {
    final SplashActivity activity;

    BeaconWebViewClient(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
