/*
 * Shows the Viruspedia web page in a WebView. Creating the view first fires a StyleReportTask that
 * reports the visit to an event endpoint built from the base URL and this device's id. It then
 * inflates the layout, turns the activity's toolbar green and loads the page with JavaScript and
 * DOM storage enabled.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.style.StyleReportTask;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class ViruspediaFragment extends BaseScreenFragment {

    Toolbar toolbar;
    WebView webView;

    Activity activity;
    
    View rootView;

    @Override
    public String getFragmentTag() {
        return AVFragment.Viruspedia.fragmentTag;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because onCreateView hands it to the web view client.
        activity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        StyleReportTask task = new StyleReportTask(new ViruspediaTaskCallback(this));

        // The three trailing strings are passed to the task unchanged; the callback only logs when
        // the task finishes.
        task.execute(AppConfig.baseUrl + "/api/v1/events/applications/TmsFree/experiments/Viruspedia_title/users/"
                + AntivirusUtils.getDeviceId2(), "30000", "50000", "virusPediaClicked");

        rootView = inflater.inflate(R.layout.fragment_viruspedia, container, false);

        // The toolbar is looked up in the activity, not in rootView, so this colors the activity's
        // shared toolbar.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.scan_finished_green));

        webView = (WebView) rootView.findViewById(R.id.webview);
        // The client keeps every link the page follows inside this WebView.
        webView.setWebViewClient(new ViruspediaWebViewClient(this ,activity));

        webView.loadUrl(AppConfig.getServerUrl() + "/viruspedia/page/");

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        return rootView;
    }
}
