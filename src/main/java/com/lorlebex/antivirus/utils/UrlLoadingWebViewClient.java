package com.lorlebex.antivirus.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingWebViewClient extends WebViewClient {
    /**
     * Loads every link inside this same WebView; returning true stops the system from handing the
     * URL to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
