/*
 * Opens an ad's click URL with an ACTION_VIEW intent from the card's context. It then logs an
 * ad_click event with the ad id and the card's source through PackageUtils.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.AdEvent;
import com.lorlebex.antivirus.data.AdInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

class CardAdClickListener implements View.OnClickListener {

    final AdInfo adInfo;
    final CardAdView cardAd;

    CardAdClickListener(CardAdView cardAd, AdInfo adInfo) {
        this.cardAd = cardAd;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        String click = adInfo.getClickUrl();
        Uri uri = Uri.parse(click);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        cardAd.context.startActivity(intent);
        // The event is logged only after startActivity returns, so a launch that throws, such as
        // when no activity handles the URI, records no click.
        PackageUtils.logEvent(AdEvent.ad_click.name(),
                adInfo.getId(), cardAd.source);
        Log.d("###", AdEvent.ad_click.name() + " " + adInfo.getId() + " " + cardAd.source);
    }
}
