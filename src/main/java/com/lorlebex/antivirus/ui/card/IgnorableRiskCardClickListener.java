/*
 * Dismisses the ignorable risk card when its body is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class IgnorableRiskCardClickListener implements android.view.View.OnClickListener {
    final IgnorableRiskCardView cardView;

    IgnorableRiskCardClickListener(IgnorableRiskCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.dismiss();
    }
}
