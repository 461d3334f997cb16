/*
 * Dismisses the rating card. RateCardView calls this listener after logging its rated event.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class RateCardClickListener implements android.view.View.OnClickListener {
    final RateCardView cardView;

    RateCardClickListener(RateCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.dismiss();

    }
}
