package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class PrimaryCardDismissListener implements CardRefreshListener {
    final ScanResultFragment screen;

    PrimaryCardDismissListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void refresh() {
        ScanResultFragment scanResultFragment = this.screen;
        // Decrement first, because updateSummary exits only once this reaches 0 or below.
        scanResultFragment.pendingCardCount--;
        this.screen.updateSummary();
    }
}
