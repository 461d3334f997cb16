/*
 * Dismiss listener with an empty body, given to junk cards so that dismissing one triggers no
 * further action.
 */
package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

class EmptyCardListener implements CardDismissListener {
    final ScanResultFragment screen;

    EmptyCardListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void dismiss() {
    }
}
