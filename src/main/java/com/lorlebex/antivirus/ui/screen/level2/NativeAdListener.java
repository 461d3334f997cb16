package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.ui.card.NativeAdCard;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Facebook native ad listener for the Junk Screen
 */
class NativeAdListener implements AdListener {

    /**
     * card is the owning fragment whose shared ad fields are read and written; adCard is the card
     * a loaded ad is bound into, which need not be card.adCard.
     */
    final JunkScreenFragment card;
    final NativeAdCard adCard;

	NativeAdListener(JunkScreenFragment junkScreen, NativeAdCard nativeAdCard) {
		card = junkScreen;
        adCard = nativeAdCard;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("AV","nativeAd adError");
        // With both clean and ad cards present, the recommendation title groups the ad and boost
        // cards. Otherwise the ad card loads, with the boost card as its fallback.
        if (card.cleanCard != null && card.adCard != null){
            card.cleanCard.setCards(card.adCard, card.boostCard, card.activity.getString(R.string.title_card_recommendation));
        }else if(card.adCard != null){
            card.adCard.loadAd(card.boostCard);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("AV","nativeAd onAdLoaded");
        // Only an ad that is still the fragment's current nativeAd is bound and cached. A callback
        // for any other ad takes the same fallback as onError.
        if(ad == card.nativeAd && card.nativeAd != null) {
            card.nativeAd.unregisterView();
            adCard.bindNativeAd(card.nativeAd);

            // Save the cached ad
            JunkScreenFragment.cachedNativeAd = card.nativeAd;
            JunkScreenFragment.cachedNativeAdTime = System.currentTimeMillis();
        }else if (card.cleanCard != null && card.adCard != null){
            card.cleanCard.setCards(card.adCard, card.boostCard, card.getString(R.string.title_card_recommendation));
        }else if(card.adCard != null){
            card.adCard.loadAd(card.boostCard);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        ((ActivityMain)card.activity).trackAdUnitClick("/" + AVFragment.JunkScreen.gaScreenName + "/FB");
        PackageUtils.logEvent(AdCollectorType.ad_click.name(), "fa-" + card.nativeAd.getId(), AdPlacementType.level_two.name());

        // The cached ad has been clicked, so drop it
        if (JunkScreenFragment.cachedNativeAd != null && JunkScreenFragment.cachedNativeAd.equals(card.nativeAd)) {
            JunkScreenFragment.cachedNativeAd = null;
            JunkScreenFragment.cachedNativeAdTime = 0;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Clear the cached ad once its impression is logged
        JunkScreenFragment.cachedNativeAd = null;
        JunkScreenFragment.cachedNativeAdTime = 0;
    }

}
