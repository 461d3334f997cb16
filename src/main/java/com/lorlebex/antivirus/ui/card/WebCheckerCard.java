/*
 * Risk card whose body is a web page. createView casts the object it is handed to Risk and loads
 * the checker page from the configured base URL into a WebView with JavaScript on and a bridge
 * exposed as "Android". It then wires the ignore button, the main action button and the card body
 * to their listeners. Each listener and the web view client is given this card.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class WebCheckerCard extends RiskCard {
    private WebView webView;
    static int cardIndex = 3;
    int position = 0;
    boolean checked = false;
    CustomTextView actionButton;

    public WebCheckerCard(Context context, int position) {
        super(context);
        this.position = position;
    }

    @Override
    protected View createView(Object obj) {
        // The view is kept in a local variable that hides the inherited cardView field, which this
        // method never sets.
        View cardView = inflater.inflate(layoutRes, null);
        // obj must be a Risk or null; any other type throws ClassCastException.
        risk = (Risk) obj;

        webView = (WebView) cardView.findViewById(R.id.card_web_view);
        webView.setWebViewClient(new LinkWebViewClient(this, context));

        webView.loadUrl(AppConfig.baseUrl + "/static/webview/checker.html");

        webView.getSettings().setJavaScriptEnabled(true);
        // Scripts in the page reach JsButtonBridge through the global object named Android.
        webView.addJavascriptInterface(new JsButtonBridge(this), "Android");

        // clearCache(true) also deletes the disk cache files, and that cache is shared by all of
        // the app's WebViews.
        webView.clearCache(true);

        RelativeLayout ignoreButton = (RelativeLayout) cardView.findViewById(R.id.card_cancel_action);
        ignoreButton.setOnClickListener(new IgnoreClickListener(this));

        actionButton = (CustomTextView) cardView.findViewById(R.id.card_main_action);
        actionButton.setTextColor(context.getResources().getColor(R.color.card_action_red_bg));
        actionButton.setText(context.getResources().getString(R.string.card_action_web_checker).toUpperCase(Locale.getDefault()));
        actionButton.setOnClickListener(new OpenDetailClickListener(this));

        cardView.setOnClickListener(new ActionClickListener(this));
        return cardView;
    }
}
