/*
 * Opens the promoted app's store page. It first tries a fixed link carrying campaign referrer
 * parameters. If that open reports failure, it tries a market URL built from the promoted package
 * and this app's package. Any exception is printed and nothing else happens.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.utils.AnalyticsUtils;

class PromoClickListener
  implements View.OnClickListener
{
  final PromoCard card;
  
  PromoClickListener(PromoCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onClick(View v)
  {
    try
    {
      String url = "https://play.google.com/store/apps/details?id=com.lorlebex.wifisecurity&referrer=utm_source%3Dtms_wifi%26utm_medium%3Dstatic_ads%26utm_campaign%3Dtms_wifi";
      if (!AnalyticsUtils.openInPlayStore(url, this.card.context)) {
        AnalyticsUtils.openInPlayStore(AnalyticsUtils.buildMarketUrl("com.lorlebex.wifisecurity", this.card.context.getPackageName()), this.card.context);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
