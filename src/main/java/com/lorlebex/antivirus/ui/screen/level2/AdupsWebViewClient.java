/*
 * Keeps navigation inside the dialog's WebView by loading each requested URL into the same view.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdupsWebViewClient extends WebViewClient {

    final WhatIsAdupsClickListener owner;

    /**
     * Returning true after loadUrl tells the WebView that this client has handled the navigation
     * itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl(url);
        return true;
    }

    AdupsWebViewClient(WhatIsAdupsClickListener owner)
    {
        this.owner = owner;
    }
}
