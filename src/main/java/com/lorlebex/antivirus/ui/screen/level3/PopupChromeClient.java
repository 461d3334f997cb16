package com.lorlebex.antivirus.ui.screen.level3;

import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

class PopupChromeClient extends WebChromeClient {
    final GoogleAccountResetFragment fragment;

    PopupChromeClient(GoogleAccountResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        fragment.popupWebView = new WebView(fragment.activity);
        fragment.popupWebView.setVerticalScrollBarEnabled(false);
        fragment.popupWebView.setHorizontalScrollBarEnabled(false);
        fragment.popupWebView.setWebViewClient(new GoogleLoginWebViewClient(fragment));
        fragment.popupWebView.getSettings().setJavaScriptEnabled(true);
        fragment.popupWebView.getSettings().setSavePassword(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.popupWebView.setLayoutParams(params);
        fragment.popupContainer.addView(fragment.popupWebView);

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(fragment.popupWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
    }


}
