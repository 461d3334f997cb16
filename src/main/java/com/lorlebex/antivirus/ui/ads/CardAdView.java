/*
 * Card filled from the app's own ad data rather than a network SDK. On bind (see EventAdCard),
 * requestAd hides the view and submits an AdAskTask to the shared TaskExecutor. An AdAskResult
 * posted on the EventBus reaches onEventMainThread on the main thread. The first ad returned fills
 * the title, description, icon and click handler, and the card is then shown.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdInfo;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.ad.AdAskResult;
import com.lorlebex.antivirus.task.ad.AdAskTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class CardAdView extends EventAdCard {

    /**
     * This holds the ad currently shown; it stays null until a result with at least one ad
     * arrives.
     */
    AdInfo adInfo;
    boolean showLabel = false;
    /**
     * This only records the flag passed to playRevealAnimation; no view state here reads it.
     */
    boolean hidden;
    String source;
    Context context;

    public CardAdView(Context context, boolean showLabel, String source) {
        super(context);
        this.context = context;
        this.showLabel = showLabel;
        this.source = source;
        hidden = false;
        eventTag = "CardAdInfo";
    }

    @Override
    public void requestAd(View view) {
        // The view stays GONE when the result is null or empty, because only a non-empty result
        // makes it visible.
        view.setVisibility(View.GONE);
        // The result object is passed into the task, which presumably fills and posts it under the
        // "AdAskEvent" name.
        AdAskResult result = new AdAskResult("AdAskEvent");
        AdAskTask adAskTask = new AdAskTask(result);
        TaskExecutor.getInstance().submit(adAskTask);
    }

    public void onEventMainThread(AdAskResult result) {
        List<AdInfo> infos = result.getAds();
        if (infos != null) {
            Iterator<AdInfo> iterator = infos.iterator();
            // Only the first ad is used; any further ads in the list are ignored.
            if (iterator.hasNext()) {
                adInfo = iterator.next();
                rootView.setVisibility(View.VISIBLE);
                CustomTextView title = (CustomTextView) rootView.findViewById(R.id.tv_cta_title);
                CustomTextView desc = (CustomTextView) rootView.findViewById(R.id.tv_cta_desc);
                ImageView icon = (ImageView) rootView.findViewById(R.id.iv_cta_icon);
                title.setText(adInfo.getTitle());
                desc.setText(adInfo.getDescription());
                // This keeps the part after the last slash, so ".../img/icon.png" gives
                // "icon.png"; a URL with no slash keeps the whole string, since lastIndexOf
                // returns -1.
                String imagePath = adInfo.getIconUrl().substring(adInfo.getIconUrl().lastIndexOf('/') + 1);

                // Use the cached icon when it was already downloaded
                if(new File(AntivirusApp.lorlebexDir+"cache/"+imagePath).exists()){
                    com.squareup.picasso.Picasso.with(context).load(new File(AntivirusApp.lorlebexDir+"cache/"+imagePath)).into(icon);
                }else{
                    com.squareup.picasso.Picasso.with(context).load(adInfo.getIconUrl()).into(icon);
                }

                LinearLayout ctn = (LinearLayout) rootView.findViewById(R.id.ctn);
                // Clicks go to the whole ctn container, so any tap on the card body opens the ad.
                ctn.setOnClickListener(new CardAdClickListener(this, adInfo));
                TextView adsLabel = (TextView) rootView.findViewById(R.id.ads_label);
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // whether or not the label shows.
                if (showLabel) {
                    adsLabel.setVisibility(View.VISIBLE);
                } else {
                    adsLabel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * No animation runs here; the argument is only stored as the hidden flag.
     */
    public void playRevealAnimation(boolean b) {
        hidden = b;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
