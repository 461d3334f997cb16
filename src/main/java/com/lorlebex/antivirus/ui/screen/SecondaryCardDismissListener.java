/*
 * Refresh callback given to junk cards: like the browser history cards' listener, it counts one
 * card as handled and recomputes the summary.
 */
package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class SecondaryCardDismissListener implements CardRefreshListener {
    final ScanResultFragment screen;

    SecondaryCardDismissListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void refresh() {
        this.screen.pendingCardCount--;
        this.screen.updateSummary();
    }
}
