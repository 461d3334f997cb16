/*
 * Click handler for an ad card's wrapper. It opens the ad's click URL in whichever app handles
 * ACTION_VIEW, then logs an ad_click event tagged with the ad id and the owning card's source.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdData;
import com.lorlebex.antivirus.utils.PackageUtils;

class AdClickListener implements View.OnClickListener {

    final AdInfoCard owner;
    final AdData ad;

    AdClickListener(AdInfoCard owner, AdData ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        String link = ad.getClickUrl();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link is launched before logging, so if no activity can handle it,
        // ActivityNotFoundException propagates and the click is never logged.
        owner.context.startActivity(i);

        PackageUtils.logEvent(AdCollectorType.ad_click.name(), ad.getId(), owner.source);
        Log.d("###", AdCollectorType.ad_click.name() + " " + ad.getId() + " " + owner.source);
    }
}
