/*
 * Builds a risk card whose body is a web view. The web view loads the viruspedia card page from
 * the configured base URL, with JavaScript and DOM storage enabled. The ignore area and the detail
 * control are wired to listeners in this package. Creating the view also sends an impression event
 * through StyleReportTask to an experiments endpoint keyed by the device id; the result is only
 * logged.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.task.style.StyleReportTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Card for invoking viruspedia.
 */
public class ViruspediaCard extends RiskCard {

    private WebView webView;
    /**
     * The list position, used as the low part of the detail screen's request code: base 3 and
     * position 4 give 304.
     */
    int position = 0;
    /**
     * Gives the hundreds of the detail request code. It is static, so every instance shares it.
     */
    static int requestCodeBase = 3;
    boolean dismissed = false;
    Context context = null;
    CustomTextView ignoreButton;

    public ViruspediaCard(Context context, int listViewPosition) {
        super(context);
        this.position = listViewPosition;
        this.context = context;
    }

    @Override
    protected View createView(Object dt) {
        View mView = this.inflater.inflate(this.layoutRes, null);
        this.risk = (Risk) dt;
        webView = (WebView) mView.findViewById(R.id.webview_viruspedia);
        // Links clicked in the page load inside this same web view, as set by
        // ViruspediaWebViewClient.
        webView.setWebViewClient(new ViruspediaWebViewClient(this, this.context));
        webView.loadUrl(AppConstants.baseUrl + "/viruspedia/card/");
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // Makes the bridge object visible to the page's scripts under the name "Android".
        webView.addJavascriptInterface(new ViruspediaJsBridge(this), "Android");
        webView.clearCache(true);
        SharedPreferences spref = context.getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
        // Reads the stored style, defaulting to a single space; the value is only logged.
        String style = spref.getString("STYLE_VIRUSPEDIA", " ");
        Log.d("JavascriptInterface", style);
        RelativeLayout ignoreLayout = (RelativeLayout) mView.findViewById(R.id.ignore_button);
        ignoreLayout.setOnClickListener(new ViruspediaIgnoreClickListener(this));
        // The view with id uninstall_button opens the risk's detail screen.
        ignoreButton = (CustomTextView) mView.findViewById(R.id.uninstall_button);
        ignoreButton.setOnClickListener(new ViruspediaDetailClickListener(this));
        mView.setOnClickListener(new ViruspediaCardClickListener(this));

        // report an impression event for this card
        StyleReportTask updateTask = new StyleReportTask(new ViruspediaTaskCallback(this));
        String url = AppConstants.baseUrl + "/api/v1/events/applications/TmsFree/experiments/Viruspedia_title/users/" + AntivirusUtils.getDeviceId2();
        // The task reports back to ViruspediaTaskCallback, which only writes a log line.
        updateTask.execute(url, "30000", "50000", "IMPRESSION");
        return mView;
    }
}
