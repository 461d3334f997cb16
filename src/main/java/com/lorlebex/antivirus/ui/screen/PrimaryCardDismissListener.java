/*
 * Refresh callback for browser history cards: it counts one card as handled and recomputes the
 * summary, which opens the risk screen once no card is pending.
 */
package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class PrimaryCardDismissListener implements CardRefreshListener {
    final ScanResultFragment screen;

    PrimaryCardDismissListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void refresh() {
        this.screen.pendingCardCount--;
        this.screen.updateSummary();
    }
}
