/*
 * Dismisses the risk card when its body is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class RiskCardClickListener implements android.view.View.OnClickListener {
    final RiskCardView cardView;

    RiskCardClickListener(RiskCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.dismiss();

    }
}
