/*
 * Passes native ad callbacks from the Facebook ads SDK to AdWallFragment. A successful load adds
 * the native card, and that then requests the other wall ads. A load error requests those ads
 * straight away, so the wall is filled in either case.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.utils.PackageUtils;

class AdWallAdListener implements AdListener {
    final AdWallFragment fragment;

    AdWallAdListener(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Skips the native card and asks for the remaining wall ads directly.
        fragment.requestAds();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("AV", "nativeAd onAdLoaded");
        // Only the fragment's current native ad becomes a card; callbacks for any other ad object
        // are ignored.
        if (ad == fragment.nativeAd && fragment.nativeAd != null) {
            fragment.nativeAd.unregisterView();
            fragment.addNativeAdCard();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The "fa-" prefix matches the display events logged in logVisibleImpressions, so clicks
        // and displays of the native ad use the same id form.
        Log.d("###", AdCollectorType.ad_click.name() + "fa-" +
                fragment.nativeAd.getId() + AdPlacementType.app_wall.name());
        PackageUtils.logEvent(AdCollectorType.ad_click.name(), "fa-" + fragment.nativeAd.getId(),
                AdPlacementType.app_wall.name());
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
