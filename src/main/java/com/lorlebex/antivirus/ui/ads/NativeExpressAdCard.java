/*
 * Card that hosts a Google Mobile Ads native express ad inside its layout. The layout is inflated
 * hidden. loadAd builds an ad view sized from the screen width and adds it to the container. It
 * then starts the request, with NativeExpressAdListener showing the card on success and telling
 * the RandomCard on failure. pauseAd, resumeAd and destroyAd forward to the current ad view and do
 * nothing before loadAd.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class NativeExpressAdCard extends AnimatedCardView {
    NativeExpressAdView adView;

    Context context;
    boolean expandable;
    String source;
    boolean loaded;
    String adUnitId;

    public NativeExpressAdCard(Context context, boolean expandable,
                                String source, String adUnitId) {
        super(context);
        this.context = context;
        this.expandable = expandable;
        this.source = source;
        loaded = false;
        this.adUnitId = adUnitId;
    }

    @Override
    protected View createView(Object savedInstanceState) {
        rootView = inflater.inflate(layoutResId, null);
        // This stays hidden until NativeExpressAdListener.onAdLoaded makes it visible.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    public void loadAd(RandomCard card) {
        final LinearLayout containerView = (LinearLayout) rootView.findViewById(R.id.adMob_view_container);
        // Each call creates a new ad view and adds it to the container; only the latest one is
        // kept for pause, resume and destroy.
        adView = new NativeExpressAdView(context);
        // The width is in dp and the height is fixed at 320. A 400 dp phone gets 360x320, and an
        // 800 dp tablet gets 740x320.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            adView.setAdSize(new AdSize(AntivirusUtils.getScreenWidthDp(context) - 60, 320));
        } else {
            adView.setAdSize(new AdSize(AntivirusUtils.getScreenWidthDp(context) - 40, 320));
        }
        adView.setAdUnitId(adUnitId);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adView.setAdListener(new NativeExpressAdListener(this, card));
        containerView.addView(adView);
        if (adView != null && requestBuilder != null) {
            try {
                // A NullPointerException from the load is logged and swallowed, so the card stays
                // hidden instead of crashing.
                adView.loadAd(requestBuilder.a());
            } catch (NullPointerException e) {
                Log.d("NullPointer_monitored", e.toString());
            }
        }
    }

    /**
     * The three methods below call SDK methods named by one letter on the ad view, and only when
     * loadAd has created one.
     */
    public void pauseAd() {
        if (adView != null) {
            adView.a();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.d();
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.b();
        }
    }

}
