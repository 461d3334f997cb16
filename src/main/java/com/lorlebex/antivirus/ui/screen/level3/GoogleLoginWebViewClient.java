package com.lorlebex.antivirus.ui.screen.level3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;
import java.util.regex.Pattern;

class GoogleLoginWebViewClient extends WebViewClient {
    private static final Pattern GOOGLE_HOST =
            Pattern.compile("(?:[a-z0-9-]+\\.)*google\\.com?(?:\\.[a-z]{2})?");

    final GoogleAccountResetFragment fragment;

    GoogleLoginWebViewClient(GoogleAccountResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        Log.d("AV", "google login - shouldOverrideUrlLoading = " + url);
        // check again correct host

        if (host == null) {
            return true;
        }
        host = host.toLowerCase(Locale.US);
        if (!GOOGLE_HOST.matcher(host).matches() &&
                !isHostOrSubdomain(host, "oauth.googleusercontent.com") &&
                !isHostOrSubdomain(host, "content.googleapis.com")
                ) {
            return true;
        }
        return false;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.d("onReceivedSslError", "google login - onReceivedSslError");
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        Log.d("AV", "google login - onPageStarted = " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("AV", "google login - onPageFinished = " + url);
        if (url != null) {
            String host = Uri.parse(url).getHost();
            if (host != null && isHostOrSubdomain(host.toLowerCase(Locale.US), fragment.googleMailHost)
                    && !fragment.loginCompleted) {
                fragment.loginCompleted = true;
                fragment.openSetPatternScreen();
            }
        }
    }
}
