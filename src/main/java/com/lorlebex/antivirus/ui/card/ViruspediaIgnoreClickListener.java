/*
 * Marks the card's risk as IGNORED, stores it with insertRisk, then slides the card out and
 * refreshes the list.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;

class ViruspediaIgnoreClickListener implements View.OnClickListener {
    final ViruspediaCard card;

    ViruspediaIgnoreClickListener(ViruspediaCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.risk.setState(Risk.RiskState.IGNORED);
        // The state is set before the insert, so the stored risk carries IGNORED.
        AntivirusApp.getDataStore().insertRisk(this.card.risk);
        this.card.slideOutAndRefresh();
    }
}
