package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * On refresh, removes the risk of this type from the data store.
 */
class ResolveRiskMenuAction implements CardRefreshListener {
    private final RiskFragment fragment;
    private final Risk risk;
    ResolveRiskMenuAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        AntivirusApp.getDataStore().deleteRisk(risk.getRiskType());
    }
}
