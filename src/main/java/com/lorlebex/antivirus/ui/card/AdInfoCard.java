/*
 * Shows one native ad inside a card. onBindView, run from init, has two paths: it either draws the
 * offer init was given straight through onEventMainThread, or submits an AdAskTask and later draws
 * whatever AdAskData event the bus delivers to onEventMainThread. onEventMainThread fills the
 * title, body, image, badge and click handler from the first ad in the list. The image comes from
 * the local cache folder when a file named after the URL's last path segment exists there, and
 * from the network through Picasso otherwise. The visible flag is separate from the view's
 * visibility and only holds the last argument given to playEntryAnimation.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdData;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.ads.AdAskData;
import com.lorlebex.antivirus.task.ads.AdAskTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Card that shows one native ad: the offer init was handed, or else the first one delivered over
 * the event bus. It stays hidden until an ad arrives.
 */
public class AdInfoCard extends AbstractAdCard {

    Context context;
    boolean showBadge = false;

    AdData adData;
    String source;
    boolean visible;


    public AdInfoCard(Context context, boolean showBadge, String source) {
        super(context);
        this.context = context;
        this.showBadge = showBadge;
        this.source = source;
        this.visible = false;

        cardTag = "CardAdInfo";
    }
    @Override
    public void onBindView(final View cardView) {
        // The card starts hidden and stays gone if no event arrives, or if the event's ad list is
        // null or empty.
        cardView.setVisibility(View.GONE);
        // A card handed its offer (the ad wall's) draws that one as an answer and takes no other.
        if (data instanceof AdData) {
            // Unregistering keeps later bus events from replacing the given offer; init registered
            // the card just before calling this method.
            unregisterEventBus();
            AdAskData given = new AdAskData("AdAskEvent");
            given.setAds(Collections.singletonList((AdData) data));
            // The single offer is wrapped in the same event type, so both cases share one drawing
            // path.
            onEventMainThread(given);
            return;
        }

        AdAskData adAskData = new AdAskData("AdAskEvent");
        AdAskTask adAskTask = new AdAskTask(adAskData);
        TaskExecutor.getInstance().submit(adAskTask);
    }

    /**
     * While the card is registered, the greenrobot EventBus calls this on the main thread for each
     * AdAskData it posts; every registered subscriber gets the same event. The card stays
     * registered after drawing, so a later event redraws it with that event's first ad.
     */
    public void onEventMainThread(final AdAskData event) {
        List<AdData> ads = event.getAds();

        if(ads != null) {
            //only get the top one
            for(AdData ad: ads) {
                //draw native ad
                cardView.setVisibility(View.VISIBLE);
                adData = ad;

                CustomTextView tvTitle = (CustomTextView) cardView.findViewById(R.id.ad_title);
                CustomTextView tvBody = (CustomTextView) cardView.findViewById(R.id.ad_body);
                ImageView bodyImage = (ImageView) cardView.findViewById(R.id.ad_image);
                tvTitle.setText(ad.getTitle());
                tvBody.setText(ad.getBody());

                //check if the image is available locally
                String img = ad.getImageUrl();
                // The cache file name is the text after the last slash, so a URL ending in
                // /img/ad42.png gives ad42.png. With no slash, lastIndexOf returns -1 and the
                // whole string is used.
                String fileName = img.substring(img.lastIndexOf('/') + 1);

                boolean existAd = new File(AntivirusApp.lorlebexDirPath + "cache/" + fileName).exists();
                if(existAd) {
                    Picasso.with(context).load(new File(AntivirusApp.lorlebexDirPath + "cache/" + fileName)).into(bodyImage);
                } else {
                    Picasso.with(context).load(img).into(bodyImage);
                }

                LinearLayout adsWrapp = (LinearLayout) cardView.findViewById(R.id.ads_wrapper);
                // The listener captures this exact ad, so a click opens the ad that was drawn even
                // if adData is later reassigned.
                adsWrapp.setOnClickListener(new AdClickListener(this, ad));

                TextView adBadge = (TextView) cardView.findViewById(R.id.app_ad_badge);

                if(showBadge)
                    adBadge.setVisibility(View.VISIBLE);
                else
                    adBadge.setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This method only records the flag; it starts no animation.
     */
    public void playEntryAnimation(boolean anim) {
        visible = anim;
    }

    public AdData getAdData() {
        return adData;
    }
}
