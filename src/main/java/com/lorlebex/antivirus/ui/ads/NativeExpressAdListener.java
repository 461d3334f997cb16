/*
 * Ties a native express ad's lifecycle to its card. On load the card's view is shown, and on
 * failure the RandomCard is told through onAdFailed. On opening, the event is reported as a screen
 * view built from the card's source.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class NativeExpressAdListener extends AdListener {

    final NativeExpressAdCard owner;
    final RandomCard listener;

    NativeExpressAdListener(NativeExpressAdCard owner, RandomCard listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AV", "admob onAdLoaded");
        owner.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.d("AV", "admob onAdFailedToLoad = " + errorCode);
        // The card stays hidden on failure; any replacement is left to the RandomCard.
        listener.onAdFailed();
    }

    @Override
    public void onAdOpened() {
        // The owner's context must be an ActivityMain or the cast below throws. A source of "home"
        // reports "/home/Admob".
        super.onAdOpened();
        ((ActivityMain) owner.context).trackScreen("/"+owner.source+"/Admob");
    }
}
