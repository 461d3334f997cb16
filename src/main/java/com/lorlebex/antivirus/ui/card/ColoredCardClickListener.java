/*
 * Click handler that calls dismiss on its ColoredCard, which passes the request on to the card's
 * parent dismiss listener.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class ColoredCardClickListener implements View.OnClickListener {
    final ColoredCard card;

    ColoredCardClickListener(ColoredCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.dismiss();
    }
}
