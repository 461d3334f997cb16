/*
 * Forwards a tap on a JunkCard's root view to that card's handleTap.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class JunkCardTapListener implements View.OnClickListener {
    final JunkCard card;

    JunkCardTapListener(JunkCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.handleTap();
    }
}
