package com.lorlebex.antivirus.ui.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps https links inside the card's WebView and hands every other scheme to the system as an
 * ACTION_VIEW intent, ignoring the case where no app can open it. Returning true tells the WebView
 * that this method has handled the URL itself.
 */
@SuppressWarnings("deprecation")
class WebCheckerClient extends WebViewClient{

  final WebCheckerCard card;

  Context context = null;
  public WebCheckerClient(WebCheckerCard card, Context context){
	  this.card = card;
	  this.context = context;
  }
  
  @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url){
		Uri uri = Uri.parse(url);
		// The comparison ignores case, so HTTPS links also stay in the view, while plain http goes
		// to an external app.
		if ("https".equalsIgnoreCase(uri.getScheme())) {
			view.loadUrl(url);
		} else {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				// no application can open this link
			}
		}
	
	return true;
  }

}
