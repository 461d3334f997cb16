/*
 * Receives the native ad SDK's result for one AdCard load. On success it takes the first campaign
 * and registers the card view with the handler. It then writes the call-to-action, name and
 * description into the card, starts the icon and image downloads and makes the card visible. On
 * error it passes the promo fallback to the load callback.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener;
import com.lorlebex.antivirus.utils.AnalyticsUtils;

import java.util.List;

class AdLoadListener
  implements NativeListener.NativeAdListener
{
  final AdCard card;
  final String adSlotId;
  final AdLoadCallback cb;
  final PromoCard contingency;
  
  AdLoadListener(AdCard card, String adSlotId, AdLoadCallback cb, PromoCard contingency)
  {
    this.card = card;
    this.adSlotId = adSlotId;
    this.cb = cb;
    this.contingency = contingency;
  }
  
  @Override
  public void onAdLoadError(String message)
  {
    cb.onAdLoadFailed(contingency);
  }
  
  @Override
  public void onAdLoaded(List<Campaign> campaigns, int template)
  {
    // Only the first campaign is used. A null or empty list, or a first campaign whose type is not
    // 1, leaves the card hidden and does not call the failure callback.
    if ((campaigns != null) && (campaigns.size() > 0))
    {
      Campaign campaign = campaigns.get(0);
      if (campaign.getType() == 1)
      {
        String iconUrl = campaign.getIconUrl();
        String imageUrl = campaign.getImageUrl();
        String appName = campaign.getAppName();
        String desc = campaign.getAppDesc();
        String action = campaign.getAdCall();
        
        this.card.nativeHandler.registerView(this.card.cardView, campaign);
        
        // Each view lookup is null-checked, so a layout missing one of these ids just skips that
        // field.
        TextView cta = (TextView)this.card.cardView.findViewById(2131559295);
        if (cta != null) {
          cta.setText(action);
        }
        TextView title = (TextView)this.card.cardView.findViewById(2131558536);
        if (title != null) {
          title.setText(appName);
        }
        String tempDesc = desc;
        TextView message = (TextView)this.card.cardView.findViewById(2131558702);
        if (message != null) {
          // Descriptions longer than 72 chars are cut to their first 71 plus "...", so a 100-char
          // text shows as 74 chars. One of exactly 72 is shown whole.
          if ((desc != null) && (desc.length() > 72)) {
            tempDesc = desc.substring(0, 71) + "...";
            message.setText(tempDesc);
          } else {
            message.setText(desc);
          }
        }
        ImageView iconImg = (ImageView)this.card.cardView.findViewById(2131558535);
        if (iconImg != null) {
          this.card.loadIcon(iconUrl, iconImg);
        }
        ImageView adImg = (ImageView)this.card.cardView.findViewById(2131559294);
        if (adImg != null) {
          this.card.loadImage(imageUrl, adImg);
        }
        this.card.cardView.setVisibility(View.VISIBLE);
      }
    }
    // Runs after every successful load callback, whether or not a campaign was shown.
    AnalyticsUtils.preloadNativeAd(adSlotId);
  }
  
  @Override
  public void onAdFramesLoaded(List<Frame> frames) {}
  
  @Override
  public void onAdClick(Campaign campaign) {}
}
