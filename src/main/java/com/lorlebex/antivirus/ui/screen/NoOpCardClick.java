package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Card listener whose dismiss has no effect; it only holds the fragment.
 */
class NoOpCardClick implements CardDismissListener {
    private final RiskFragment fragment;

    NoOpCardClick(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {

    }
}
