package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

/**
 * Refresh only writes a debug log line; no card or data state changes.
 */
class DismissCardLogAction implements CardRefreshListener {
    private final RiskFragment fragment;

    DismissCardLogAction(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void refresh() {
        Log.d("AV", "onDismissCard");
    }
}
