package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * On card refresh, drops the stored risk by its risk type rather than by this instance.
 */
class ResolveRiskAction implements CardRefreshListener {
    private final RiskFragment fragment;
    private final Risk risk;

    ResolveRiskAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        AntivirusApp.getDataStore().deleteRisk(risk.getRiskType());
    }
}
