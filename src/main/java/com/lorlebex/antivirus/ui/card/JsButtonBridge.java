/*
 * Exposed to a web page's JavaScript. JavaScript interface calls arrive off the UI thread, so
 * androidButtonShow posts ButtonShowRunnable to the activity's UI thread to reveal the card's
 * action button.
 */
package com.lorlebex.antivirus.ui.card;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;

class JsButtonBridge {
    final WebCheckerCard card;

    JsButtonBridge(WebCheckerCard card) {
        this.card = card;
    }

    @JavascriptInterface
    public void androidButtonShow(boolean show) {
        Log.d("onclick", "onClickJavascriptButton entered");
        ((ActivityMain) card.context).runOnUiThread(new ButtonShowRunnable(this, show));
    }
}
