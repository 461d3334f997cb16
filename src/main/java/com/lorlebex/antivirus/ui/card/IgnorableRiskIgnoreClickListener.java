/*
 * Ignores the card's risk: it sets the risk state to IGNORED, saves it through the data store's
 * insertRisk, then slides the card out and refreshes. The risk field must already have been set by
 * the card's createView.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;

class IgnorableRiskIgnoreClickListener implements android.view.View.OnClickListener {
    final IgnorableRiskCardView cardView;

    IgnorableRiskIgnoreClickListener(IgnorableRiskCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.risk.setState(Risk.RiskState.IGNORED);
        AntivirusApp.getDataStore().insertRisk(cardView.risk);
        cardView.slideOutAndRefresh();
    }
}
