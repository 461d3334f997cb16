package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Dismissing this card removes its risk from the data manager, not just the card.
 */
class RiskCardDeleteActionTwo implements CardDismissCallback {

    final RiskFragment screen;
    final ThreatEntry entry;

    RiskCardDeleteActionTwo(RiskFragment fragment, ThreatEntry e) {
        screen = fragment;
        entry = e;
    }

    @Override
    public void onDismiss() {
        AntivirusApp.getDataManager().deleteRiskByType(entry.getRisk());
    }
}
