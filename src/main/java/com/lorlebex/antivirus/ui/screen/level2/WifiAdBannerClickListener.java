/*
 * Opens the advertised wifi security app's store listing when the ad header is tapped.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.utils.AnalyticsUtils;

class WifiAdBannerClickListener implements View.OnClickListener {
    final WifiFragment owner;

    WifiAdBannerClickListener(final WifiFragment owner) {this.owner = owner;}
	@Override
    public void onClick(View v) {
        try {
	        // If the campaign link fails to open, it tries a market URL built from the target
	        // package and this app's own package; any exception is only printed.
	        if (!AnalyticsUtils.openInPlayStore("https://play.google.com/store/apps/details?id=com.lorlebex.wifisecurity&referrer=utm_source%3Dtms_wifi%26utm_medium%3Dstatic_ads%26utm_campaign%3Dtms_wifi", owner.activity)) {
		        AnalyticsUtils.openInPlayStore(AnalyticsUtils.buildMarketUrl("com.lorlebex.wifisecurity", owner
		                    .activity.getPackageName()), owner.activity);
	        }
        } 
        catch (Exception e) {
        	e.printStackTrace();
        }         
    }
}
