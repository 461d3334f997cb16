package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * When the card refreshes, the data store removes the risk matching this risk's type.
 */
class ResolveRiskCardAction implements CardRefreshListener {
    private final RiskFragment fragment;
    private final Risk risk;

    ResolveRiskCardAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        AntivirusApp.getDataStore().deleteRisk(risk.getRiskType());
    }
}
