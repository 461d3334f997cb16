package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Native ad callbacks for the risk screen: fill the ad card, fall back to promo cards, and keep
 * the shared cached ad in step.
 */
class NativeAdListener implements AdListener {
    private final RiskFragment fragment;

    NativeAdListener(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        Log.d("AV", "nativeAd adError = " + adError.getErrorMessage());
        // Access card fallback needs the promo card too; with only the promo card it falls back
        // alone; with neither, nothing changes.
        if (fragment.accessCard != null && fragment.promoCard != null) {
            fragment.accessCard.setCards(fragment.promoCard, fragment.upgradeCard, RiskFragment.mActivity.getString(R.string.clean_up_access_cb_default));
        } else if (fragment.promoCard != null) {
            fragment.promoCard.loadAd(fragment.upgradeCard);
        }
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        Log.d("AV", "nativeAd onAdLoaded");
        // Only the ad the fragment currently holds is shown; a callback for any other ad takes the
        // fallback path.
        if (ad == fragment.nativeAd && fragment.nativeAd != null) {
            // Views are unregistered before the card builds its view for the ad.
            fragment.nativeAd.unregisterView();
            fragment.nativeAdCard.bindNativeAd(fragment.nativeAd);
            // The cache is a static field on BaseScreenFragment, shared beyond this fragment; the
            // time records when the ad was stored.
            BaseScreenFragment.cachedNativeAd = fragment.nativeAd; // cache the ad
            BaseScreenFragment.cachedNativeAdTime = System.currentTimeMillis();
        } else if (fragment.accessCard != null && fragment.promoCard != null) {
            fragment.accessCard.setCards(fragment.promoCard, fragment.upgradeCard, fragment.getString(R.string.clean_up_access_cb_default));
        } else if (fragment.promoCard != null) {
            fragment.promoCard.loadAd(fragment.upgradeCard);
        }
    }

    @Override
    public void onAdClicked(final Ad ad) {
        RiskFragment.mActivity.trackAdUnitClick("/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/FB");

        // tracking ad click
        PackageUtils.logEvent(AdCollectorType.ad_click.name(), "fa-" + fragment.nativeAd.getId(), AdPlacementType.level_two.name());

        // A click drops the shared cache only when it holds this fragment's ad; 0 marks the time
        // as unset.
        if (BaseScreenFragment.cachedNativeAd != null && BaseScreenFragment.cachedNativeAd.equals(fragment.nativeAd)) {
            BaseScreenFragment.cachedNativeAd = null; // clear cached ad
            BaseScreenFragment.cachedNativeAdTime = 0;
        }
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        // Any logged impression clears the shared cache, whichever ad it was for.
        BaseScreenFragment.cachedNativeAd = null; // clear cached ad
        BaseScreenFragment.cachedNativeAdTime = 0;
    }
}
