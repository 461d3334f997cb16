package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Card listener for "Rate Us": calls slideOutAndRefresh on the card, tracks the click under the risk screen,
 * then opens the rate page.
 */
class RateUsAction implements CardDismissListener {
    private final RiskFragment fragment;
    private final RateCardView card;

    RateUsAction(RiskFragment riskFragment, RateCardView rateCardView) {
        fragment = riskFragment;
        card = rateCardView;
    }

    @Override
    public void dismiss() {
        card.slideOutAndRefresh();

        final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Rate Us";
        Log.d("AV", "cardEvent = " + screenName);
        RiskFragment.mActivity.trackCardClick(screenName);

        AntivirusUtils.rateAppInMarket(RiskFragment.mActivity);
    }
}
