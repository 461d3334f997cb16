/*
 * Ad event callbacks for one AdmobCard. A loaded ad reveals the card, a failure shows the fallback
 * PromoCard, and an opened ad is reported as an ad unit click under the card's source.
 */
package com.lorlebex.antivirus.ui.card;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class AdmobListener extends AdListener {

    final AdmobCard owner;
    final PromoCard callback;

    AdmobListener(AdmobCard owner, PromoCard callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AV", "admob onAdLoaded");
        owner.cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.d("AV", "admob onAdFailedToLoad = " + errorCode);
        // The AdmobCard stays hidden and the PromoCard is shown instead.
        callback.show();
    }

    @Override
    public void onAdOpened() {
        // The card's context must be an ActivityMain, or the cast below throws ClassCastException.
        super.onAdOpened();
        ((ActivityMain) owner.context).trackAdUnitClick("/" + owner.source + "/Admob");
    }
}
