/*
 * Keeps navigation inside the viruspedia web view: each requested URL is loaded into the same
 * view, and returning true tells the platform the load was handled.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ViruspediaWebViewClient extends WebViewClient {
    final ViruspediaCard card;
    Context context = null;

    public ViruspediaWebViewClient(ViruspediaCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
