package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Dismiss does nothing in this listener; it stores the fragment reference only.
 */
class NoOpCardPress implements CardDismissListener {
    private final RiskFragment fragment;

    NoOpCardPress(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {

    }
}
