package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Rate Us card action: dismisses the card, reports the click, then sends the user to the app's
 * store page.
 */
class RateUsCardListener implements ActionCallback {
    final RiskFragment owner;
    final RateCardView card;
    RateUsCardListener(RiskFragment f, RateCardView r) { this.owner = f; this.card = r; }

    public void onAction() {
        card.showAnimated();
        // Event path is "/" + RiskScreen's gaScreenName + "/Rate Us", logged and tracked
        // unchanged.
        final String cardEvent = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + "Rate Us";
        Log.d("AV", "cardEvent = " + cardEvent);
        RiskFragment.mActivity.trackCardClick(cardEvent);
        AntivirusUtils.rateAppInMarket(RiskFragment.mActivity);
    }
}
