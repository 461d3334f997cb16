package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Card listener whose dismiss has no effect; only the fragment is held.
 */
class NoOpCardTap implements CardDismissListener {
    private final RiskFragment fragment;

    NoOpCardTap(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {

    }
}
