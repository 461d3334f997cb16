package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Dismissing this card removes its risk from the data manager, not just the card.
 */
class RiskCardDeleteActionFive implements CardDismissCallback {

    final RiskFragment screen;
    final ThreatEntry entry;

    RiskCardDeleteActionFive(RiskFragment fragment, ThreatEntry e) {
        screen = fragment;
        entry = e;
    }

    @Override
    public void onDismiss() {
        AntivirusApp.getDataManager().deleteRiskByType(entry.getRisk());
    }
}
