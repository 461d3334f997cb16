package com.lorlebex.antivirus.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Let the webview load the url clicked instead of dropping it to another browser.
 */
final class UrlOverrideWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the load as handled here, so no other app is asked to open the URL.
        return true;
    }
}
