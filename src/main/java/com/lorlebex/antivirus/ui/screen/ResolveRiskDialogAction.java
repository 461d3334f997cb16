package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * Removes the risk by its type from the data store whenever the card refreshes.
 */
class ResolveRiskDialogAction implements CardRefreshListener {
    private final RiskFragment fragment;
    private final Risk risk;

    ResolveRiskDialogAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        AntivirusApp.getDataStore().deleteRisk(risk.getRiskType());
    }
}
