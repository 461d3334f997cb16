/*
 * Shows either the privacy policy or the terms of service in a WebView, chosen by the
 * "gotoWebview" int extra, and sets the title text to match.
 */
package com.lorlebex.antivirus.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import unnamed.BaseActivity;

public class PrivacyAndServiceActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_service_webview);
        applyStatusColor(getResources().getColor(R.color.tab));
        WebView webView = (WebView) findViewById(R.id.wv_main);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        // A missing extra defaults to 0, the privacy page; any value other than 0 or 1 loads
        // nothing and leaves the title as the layout sets it.
        int gotoWebview = getIntent().getIntExtra("gotoWebview", 0);
        switch (gotoWebview) {
            case 0:
                webView.loadUrl("https://www.vendor.example/privacy.html");
                tv_name.setText(getResources().getString(R.string.main_privacy_policy));
                break;
            case 1:
                webView.loadUrl("https://www.vendor.example/legal.html");
                tv_name.setText(getResources().getString(R.string.main_terms_of_service));
                break;
        }
    }
}
