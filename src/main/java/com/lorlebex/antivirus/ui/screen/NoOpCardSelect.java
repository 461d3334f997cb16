package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * A listener with an empty dismiss; the fragment reference is its only state.
 */
class NoOpCardSelect implements CardDismissListener {
    private final RiskFragment fragment;

    NoOpCardSelect(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {

    }
}
