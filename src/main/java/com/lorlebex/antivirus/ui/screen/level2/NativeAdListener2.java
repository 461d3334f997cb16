/*
 * Handles Facebook Audience Network callbacks for the ad wall's native ad. An error triggers a new
 * request through the fragment, and a load of the current ad refreshes its view. A click is logged
 * as an ad_click event tagged with the ad id and the app_wall source.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lorlebex.antivirus.data.AdEvent;
import com.lorlebex.antivirus.data.PromotionSource;
import com.lorlebex.antivirus.utils.PackageUtils;

class NativeAdListener2 implements AdListener {

    final AdWallFragment fragment;

    public void onError(Ad ad, AdError aderror)
    {
        // Any load error goes straight to postAdRequest, with no count or limit on retries.
        fragment.postAdRequest();
    }

    public void onAdLoaded(Ad ad)
    {
        Log.d("AV", "nativeAd onAdLoaded");
        // Callbacks for any ad other than the fragment's current nativeAd are ignored; the old
        // view registration is dropped before populateNativeAd binds the new content.
        if(ad == fragment.nativeAd && fragment.nativeAd != null)
        {
            fragment.nativeAd.unregisterView();
            fragment.populateNativeAd();
        }
    }

    public void onAdClicked(Ad ad)
    {
        Log.d("###", (new StringBuilder()).append(AdEvent.ad_click.name()).append("fa-").append(fragment.nativeAd.getId()).append(PromotionSource.app_wall.name()).toString());
        // The logged label is "fa-" followed by the ad id, so an id of 123 gives "fa-123".
        PackageUtils.logEvent(AdEvent.ad_click.name(), (new StringBuilder()).append("fa-").append(fragment.nativeAd.getId()).toString(), PromotionSource.app_wall.name());
    }

    NativeAdListener2(AdWallFragment fragment)
    {
        this.fragment = fragment;
    }
}
