package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Card listener whose dismiss does nothing; it keeps a fragment reference only.
 */
class NoOpCardAction implements CardDismissListener {
    final RiskFragment fragment;

    NoOpCardAction(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {

    }
}
