package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;

/**
 * Exposed to the WebView's JavaScript under the name Android. Page script calls androidButtonShow
 * off the UI thread, so the method posts a LearnMoreUpdater to the UI thread, passing isYellow as
 * its learnMore flag.
 */
class WebCheckerBridge {
		
	final WebCheckerCard card; 
		
	WebCheckerBridge(WebCheckerCard card){
		this.card = card;
	}
		
	    @JavascriptInterface
	    public void androidButtonShow(boolean isYellow) { 
	    	Log.d("onclick", "onClickJavascriptButton entered");
	        ((ActivityMain)card.context).runOnUiThread(new LearnMoreUpdater(this, isYellow));
	    }
	  }
