/*
 * Card that displays a native ad from the Facebook ads SDK. createView inflates the layout hidden.
 * bindNativeAd later shows it, fills in title, body, icon, media and call-to-action from the ad,
 * and registers the whole card for ad interaction. The ready flag is only stored and read through
 * its accessors.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class NativeAdCard extends CardAbstract {

    /**
     * Shadows CardAbstract.context; the constructor sets both to the same value.
     */
    Context context;
    boolean ready;
    boolean showAdChoices;
    String adPlacement;

    public NativeAdCard(Context context, boolean showAdChoices, String adPlacement) {
        super(context);
        this.context = context;
        this.showAdChoices = showAdChoices;
        this.adPlacement = adPlacement;
        ready = false;
    }

    @Override
    protected View createView(Object data) {
        // cardView is assigned here and returned, and init then assigns the same view again.
        cardView = inflater.inflate(layoutRes, null);
        // Hidden until an ad is bound, so the empty card takes up no space.
        cardView.setVisibility(View.GONE);
        return cardView;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Requires createView to have run, since every lookup goes through cardView.
     */
    public void bindNativeAd(NativeAd nativeAd) {
        // Set the Text.
        cardView.setVisibility(View.VISIBLE);

        CustomTextView nativeAdTitle = (CustomTextView) cardView.findViewById(R.id.text_body);
        CustomTextView nativeAdBody = (CustomTextView) cardView.findViewById(R.id.text_ad_body);
        ImageView nativeAdIcon = (ImageView) cardView.findViewById(R.id.icon_image);
        MediaView nativeAdMedia = (MediaView) cardView.findViewById(R.id.mediaView);

        TextView nativeAdCallToAction = (TextView) cardView.findViewById(R.id.body_button);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        nativeAdCallToAction.setVisibility(View.VISIBLE);

        nativeAdTitle.setText(nativeAd.getAdTitle());

        // The body view is optional in the layout; the other views are used without this check.
        if(nativeAdBody != null) {
            String body = nativeAd.getAdBody();
            // Bodies longer than 72 characters are cut to their first 71 plus an ellipsis, so an
            // 80-character body becomes 74 characters. A body of exactly 72 is kept whole.
            if(body != null && body.length() > 72) {
                body = body.substring(0, 71) + "...";
            }

            nativeAdBody.setText(body);
        }

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        nativeAdMedia.setNativeAd(nativeAd);


        // Registering the whole cardView lets the SDK handle taps on the card as ad interactions.
        nativeAd.registerViewForInteraction(cardView);

        LinearLayout adChoicesContainer = (LinearLayout) cardView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is created in every case but attached only when showAdChoices is
        // true, at index 0 so it comes first in the container.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        if(showAdChoices)
            adChoicesContainer.addView(adChoicesView, 0);
    }
}
