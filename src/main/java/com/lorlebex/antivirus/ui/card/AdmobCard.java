/*
 * Card that hosts a Google Mobile Ads NativeExpressAdView. createView inflates the layout hidden.
 * loadAd must run after createView, because it looks up the container in cardView; it then builds
 * the ad view sized to the screen width, attaches an AdmobListener and starts a request. The
 * listener shows the card when an ad loads and hands over to the given PromoCard when loading
 * fails. pause, resume and destroy forward to the ad view and do nothing until loadAd has created
 * it.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.f;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class AdmobCard extends CardAbstract {

    Context context;
    boolean showBadge;
    NativeExpressAdView adView;
    String adUnitId;
    boolean loaded = false;

    String source;

    public AdmobCard(Context context, boolean showBadge, String source, String adUnitId) {
        super(context);
        this.context = context;
        this.showBadge = showBadge;
        this.source = source;
        this.loaded = false;
        this.adUnitId = adUnitId;
    }

    @Override
    protected View createView(final Object obj) {
        cardView = inflater.inflate(layoutRes, null);
        cardView.setVisibility(View.GONE);

        return cardView;
    }

    public void loadAd(final PromoCard promoCard) {
        final LinearLayout nativeAdContainer = (LinearLayout) cardView.findViewById(R.id.nativeAdCard);
        adView = new NativeExpressAdView(context);

        if (context.getResources().getBoolean(R.bool.isTablet)) {
            // The width is the screen width in dp minus a margin of 60 on tablets or 40 on phones,
            // and the height is fixed at 320; a 400 dp wide phone gets 360 by 320.
            AdSize size = new AdSize(AntivirusUtils.getScreenWidthDp(context) - 60, 320);
            adView.setAdSize(size);
        } else {
            AdSize size = new AdSize(AntivirusUtils.getScreenWidthDp(context) - 40, 320);
            adView.setAdSize(size);
        }

        adView.setAdUnitId(adUnitId);

        f adRequestBuilder = new f();
        adView.setAdListener(new AdmobListener(this, promoCard));

        // The view is placed in the container before the request starts, so a loaded ad shows up
        // inside the card.
        nativeAdContainer.addView(adView);

        if (adView != null && adRequestBuilder != null) {
            // A NullPointerException raised by the request is only logged, and the card is left
            // hidden.
            try {
                adView.a(adRequestBuilder.a());
            } catch (NullPointerException e) {
                Log.d("NullPointer_monitored", e.toString());
            }
        }
    }

    public void pause() {
        if (adView != null) {
            adView.a();
        }
    }


    public void resume() {
        if (adView != null) {
            adView.d();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.b();
        }
    }
}
