/*
 * WebView client that keeps navigation inside the same WebView. shouldOverrideUrlLoading loads the
 * URL itself and returns true, so no other app handles the link.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

    final WebCheckerCard card;
    Context context = null;

    public LinkWebViewClient(WebCheckerCard card, Context ctx) {
        super();
        this.card = card;
        context = ctx;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
