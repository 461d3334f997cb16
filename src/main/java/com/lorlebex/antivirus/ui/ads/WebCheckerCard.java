package com.lorlebex.antivirus.ui.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

/**
 * Shows a web page in a WebView with JavaScript enabled and a WebCheckerBridge exposed as Android,
 * above a bottom panel. The ignore button marks the ThreatEntry ignored, and the next button opens
 * the risk's level-2 screen; the page can change the next label through the bridge. Tapping
 * elsewhere on the card dismisses it.
 */
public class WebCheckerCard extends ItemCard {
	
	/**
	 * Multiplied by 100 and added to cardIndex to form the request code; with cardIndex 2 the code
	 * is 302.
	 */
	static int requestCodeBase = 3;
	
	int cardIndex = 0;
	boolean loaded = false;
	CustomTextView learnMoreText;
	
	public WebCheckerCard(Context context, int index) {
		super(context);
		
		this.cardIndex = index;
	}
	
	

	private WebView webView;

	  @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View createView(Object object) {
	    View view = inflater.inflate(layoutResId, null);
	    this.item = (ThreatEntry)object;
	    webView = (WebView)view.findViewById(R.id.web_checker_web_view);
	    webView.setWebViewClient(new WebCheckerClient(this, context));
	    webView.loadUrl("https://www.cardhost.example/static/webview/checker.html");
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.addJavascriptInterface(new WebCheckerBridge(this), "Android");
	    // clearCache(true) also removes cached files on disk, so cached copies are not reused.
	    webView.clearCache(true);
	    RelativeLayout ignoreButton = (RelativeLayout)view.findViewById(R.id.bottom_panel_skip);
	    ignoreButton.setOnClickListener(new WebCheckerIgnoreListener(this));
	    // LearnMoreUpdater reads this field. It is posted to the UI thread, which is running this
	    // method, so it runs only after createView returns and the field is set.
	    learnMoreText = (CustomTextView)view.findViewById(R.id.bottom_panel_delete_text);
	    learnMoreText.setTextColor(context.getResources().getColor(R.color.dark_green_inactive));
	    // Starts as the upper-cased next string, the same text LearnMoreUpdater sets when
	    // learnMore is false.
	    learnMoreText.setText(context.getResources().getString(R.string.next).toUpperCase(Locale.getDefault()));
	    learnMoreText.setOnClickListener(new WebCheckerRiskListener(this));
	    view.setOnClickListener(new WebCheckerCloseListener(this));
	    return view;
	  }

}
