/*
 * Card that keeps its layout hidden until an app-install ad arrives. loadAd builds an AdLoader
 * that sends the ad to AppInstallAdListener and failures to AppInstallFailListener. The
 * constructor sets neither context nor adUnitId, so both must be assigned before loadAd.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class AppInstallAdView extends AnimatedCardView {
    Context context;
    String adUnitId;

    protected AppInstallAdView() {
        super(null);
    }

    @Override
    protected View createView(Object savedInstanceState) {
        rootView = inflater.inflate(layoutResId, null);
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    public void loadAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forAppInstallAd(new AppInstallAdListener(this));
        builder.withAdListener(new AppInstallFailListener(this)).a().loadAd(new AdRequest.Builder().a());
    }
}
