package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Card listener for "Like Us": calls slideOutAndRefresh on the card, tracks the click under the risk screen,
 * then opens the like page.
 */
class LikeUsAction implements CardDismissListener {
    private final RiskFragment fragment;
    private final ColoredCard card;

    LikeUsAction(RiskFragment riskFragment, ColoredCard coloredCard) {
        fragment = riskFragment;
        card = coloredCard;
    }

    @Override
    public void dismiss() {
        card.slideOutAndRefresh();
        final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Like Us";
        Log.d("AV", "cardEvent = " + screenName);
        RiskFragment.mActivity.trackCardClick(screenName);
        AntivirusUtils.openFacebookPage(RiskFragment.mActivity);
    }
}
