/*
 * Forwards a tap on a CollapsingCard's root view to that card's handleTap.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class CollapsingCardTapListener implements View.OnClickListener {
    final CollapsingCard card;

    CollapsingCardTapListener(CollapsingCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.handleTap();
    }
}
