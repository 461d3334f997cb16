/*
 * Forwards a tap on an ActionCard2's root view to that card's handleTap.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class ActionCardTapListener implements View.OnClickListener {
    final ActionCard2 card;

    ActionCardTapListener(ActionCard2 card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.handleTap();
    }
}
