/*
 * Opens the store listing of the promoted Wi-Fi security app when the promotion card is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.utils.AnalyticsUtils;

class WifiPromoInstallClickListener implements View.OnClickListener {
    final WifiSecurityPromoCard card;

    WifiPromoInstallClickListener(WifiSecurityPromoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        try {
            // The URL carries referrer parameters. openInPlayStore returns false when the page
            // could not be opened, and then a market URL built from the target package and this
            // app's package is tried.
            String url = "https://play.google.com/store/apps/details?id=com.lorlebex.wifisecurity&referrer=utm_source%3Dtms_wifi%26utm_medium%3Dstatic_ads%26utm_campaign%3Dtms_wifi";
            boolean isUrlValid = AnalyticsUtils.openInPlayStore(url, this.card.context);
            // fall back to the market link when the store page could not be opened
            if (!isUrlValid) {
                AnalyticsUtils.openInPlayStore(AnalyticsUtils.buildMarketUrl("com.lorlebex.wifisecurity", this.card.context.getPackageName()), this.card.context);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed store launch does not crash the
            // tap handler.
            e.printStackTrace();
        }
    }
}
