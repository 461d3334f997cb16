package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk.RiskState;

class IgnoreClickListener implements View.OnClickListener {

    final WebCheckerCard card;

    IgnoreClickListener(WebCheckerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The risk is marked ignored and stored before slideOutAndRefresh starts the slide-out and refresh.
        card.risk.setState(RiskState.IGNORED);
        AntivirusApp.getDataStore().insertRisk(card.risk);
        card.slideOutAndRefresh();
    }
}
