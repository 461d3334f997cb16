/*
 * Shows a Google Mobile Ads app-install ad in the card's own layout once the SDK delivers it.
 * Asset views are looked up by id and registered with the NativeAppInstallAdView, then filled from
 * the ad. The first image's height is capped relative to its width and scaled so the image fits
 * the screen width. setNativeAd runs last, after every asset view is registered and filled.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lorlebex.antivirus.R;

import java.util.List;

class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AppInstallAdView owner;

    AppInstallAdListener(AppInstallAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        // The card starts hidden (AppInstallAdView.createView sets GONE), so it becomes visible
        // only when an ad has loaded.
        owner.rootView.setVisibility(View.VISIBLE);
        // The inflated layout's root must be a NativeAppInstallAdView, or this cast throws.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) owner.rootView;
        adView.a(adView.findViewById(R.id.headline));
        adView.f(adView.findViewById(R.id.tv_title_playstore));
        adView.d(adView.findViewById(R.id.body));
        adView.g(adView.findViewById(R.id.tv_offer_playstore));
        adView.e(adView.findViewById(R.id.tv_desc_playstore));
        adView.c(adView.findViewById(R.id.iv_icon));
        adView.b(adView.findViewById(R.id.btn_action_playstore));

        ((TextView) adView.a()).setText(appInstallAd.b());
        ((TextView) adView.d()).setText(appInstallAd.d());
        ((TextView) adView.e()).setText(appInstallAd.i());
        ((Button) adView.b()).setText(appInstallAd.f());
        ((ImageView) adView.c())
                .setImageDrawable(appInstallAd.e().a());
        ((RatingBar) adView.g()).setRating(appInstallAd.g()
                .floatValue());
        List<NativeAd.Image> images = appInstallAd.c();
        // With no images the image view keeps its layout height and no scaling is done.
        if (images.size() > 0) {
            WindowManager w = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            ((ImageView) adView.f()).setImageDrawable(
                    images.get(0).a());
            // This requires the first image's drawable to be a BitmapDrawable; any other drawable
            // type makes the cast throw ClassCastException.
            BitmapDrawable drawable = (BitmapDrawable) images.get(0).a();
            int imgHeight = drawable.getBitmap().getHeight();
            int imgWidth = drawable.getBitmap().getWidth();
            Log.d("###", "height = " + imgHeight + " width = " + imgWidth);
            // Wide images get half their width, capped at their real height; square or tall images
            // get half their width. Examples: 1200x800 gives 600, 1200x400 gives 400, 600x900
            // gives 300.
            int height = 0;
            if (imgWidth > imgHeight) {
                if (imgHeight > imgWidth / 2) {
                    height = imgWidth / 2;
                } else {
                    height = imgHeight;
                }
            } else {
                height = imgWidth / 2;
            }

            // scale the chosen height by the ratio of screen width to image width
            float scaledHeight = (float) screenWidth / imgWidth * height;
            ((ImageView) adView.f()).getLayoutParams().height = (int) scaledHeight;
            ((ImageView) adView.f()).requestLayout();
        }
        // Padding is in raw pixels: 55 top and 28 right on the root's second child.
        adView.getChildAt(1).setPadding(0, 55, 10 + 18, 0);
        adView.setNativeAd(appInstallAd);
    }
}
