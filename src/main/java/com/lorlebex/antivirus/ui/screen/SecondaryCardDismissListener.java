package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class SecondaryCardDismissListener implements CardRefreshListener {
    final ScanResultFragment screen;

    SecondaryCardDismissListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void refresh() {
        ScanResultFragment scanResultFragment = this.screen;
        // Example: with 3 cards, the third refresh brings this to 0 and lets updateSummary leave.
        scanResultFragment.pendingCardCount--;
        this.screen.updateSummary();
    }
}
