package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class IgnoreRiskAction implements CardRefreshListener {
    private final Risk risk;
    private final RiskFragment fragment;

    IgnoreRiskAction(RiskFragment riskFragment, Risk risk) {
        fragment = riskFragment;
        this.risk = risk;
    }

    @Override
    public void refresh() {
        // This path only feeds the debug log; unlike other cards, nothing goes to trackCardClick.
        final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName
                + "/" + risk.getExtraInfo();
        Log.d("AV", "cardEvent = 5." + screenName);

        // State is set on the object before updateRisk so the stored risk records IGNORED.
        risk.setState(Risk.RiskState.IGNORED);
        AntivirusApp.getDataStore().insertRisk(risk);
    }
}
