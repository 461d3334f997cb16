/*
 * Keeps navigation inside the app's WebView: each link is loaded into the same view, and returning
 * true tells WebView the load was handled here.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ViruspediaWebViewClient extends WebViewClient {
    final ViruspediaFragment owner;
    Context context = null;

    public ViruspediaWebViewClient(ViruspediaFragment owner ,Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
    }
}
