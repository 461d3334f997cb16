package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Dismissing the card removes the whole risk from the data manager.
 */
class RiskCardDeleteAction implements CardDismissCallback {

    final RiskFragment screen;
    final ThreatEntry entry;

    RiskCardDeleteAction(RiskFragment fragment, ThreatEntry e) {
        screen = fragment;
        entry = e;
    }

    @Override
    public void onDismiss() {
        AntivirusApp.getDataManager().deleteRiskByType(entry.getRisk());
    }
}
