package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.RiskActionCard;
import com.lorlebex.antivirus.ui.card.RiskCard;
import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Dismiss rebinds the card's views with true; the card must be a RiskActionCard or the cast throws
 * ClassCastException.
 */
class ExpandCardAction implements CardDismissListener {
    private final RiskFragment fragment;
    private final RiskCard cardView;

    ExpandCardAction(RiskFragment riskFragment, RiskCard riskCard) {
        fragment = riskFragment;
        cardView = riskCard;
    }

    @Override
    public void dismiss() {
        ((RiskActionCard) cardView).bindViews(true);
    }
}
