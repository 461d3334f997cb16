/*
 * On a click, shows an information dialog about the ADUPS threat if a network is available, or a
 * long toast if not. The dialog holds a WebView that loads a fixed page and keeps page-started
 * navigations inside itself through AdupsWebViewClient. It also has a custom title layout and a
 * single button that closes it through DismissDialogListener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class WhatIsAdupsClickListener
    implements android.view.View.OnClickListener
{

    final AdupsFragment fragment;

    WhatIsAdupsClickListener(AdupsFragment fragment)
    {

        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if(AntivirusUtils.isNetworkAvailable(fragment.activity))
        {
            // The screen name is recorded only when the dialog is actually shown.
            AntivirusUtils.setScreenName(fragment.activity, "Dialog_What_Is_ADUPS");
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.activity);
            WebView webview = new WebView(fragment.activity);
            webview.loadUrl("http://www.antivirus-vendor.example/threat/adups_mobile/");
            // Links that the page follows go through AdupsWebViewClient, which reloads them in
            // this same view.
            webview.setWebViewClient(new AdupsWebViewClient(this));
            builder.setView(webview);
            // The title view is inflated with a null parent because the dialog, not a view group,
            // takes ownership of it.
            View titleView = ((LayoutInflater)fragment.activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_adups_title, null);
            builder.setCustomTitle(titleView);
            // The positiveText string labels the negative button, which only closes the dialog.
            builder.setNegativeButton(fragment.getResources().getString(R.string.positiveText), new DismissDialogListener(this));
            builder.show();
        } else
        {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.adups_no_network), Toast.LENGTH_LONG).show();
        }
    }
}
