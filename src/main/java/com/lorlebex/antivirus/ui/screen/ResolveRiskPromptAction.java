package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * Card refresh handler that asks the data store to remove the risk by its type.
 */
class ResolveRiskPromptAction implements CardRefreshListener {
    private final RiskFragment fragment;
    private final Risk risk;

    ResolveRiskPromptAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        AntivirusApp.getDataStore().deleteRisk(risk.getRiskType());
    }
}
