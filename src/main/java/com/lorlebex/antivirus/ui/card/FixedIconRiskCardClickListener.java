/*
 * Dismisses the fixed-icon risk card when its body is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class FixedIconRiskCardClickListener implements android.view.View.OnClickListener {
    final FixedIconRiskCardView cardView;

    FixedIconRiskCardClickListener(FixedIconRiskCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.dismiss();

    }
}
