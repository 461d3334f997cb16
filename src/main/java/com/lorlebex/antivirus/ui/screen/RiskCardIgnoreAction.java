package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.ThreatStatus;
import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Unlike the delete actions, this keeps the threat and stores it with status IGNORED.
 */
class RiskCardIgnoreAction implements CardDismissCallback {

    final RiskFragment screen;
    final ThreatEntry entry;

    RiskCardIgnoreAction(RiskFragment fragment, ThreatEntry e) {
        screen = fragment;
        entry = e;
    }

    @Override
    public void onDismiss() {
        // The name is only logged here, never tracked.
        String gaScreenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + entry.getTitle();
        Log.d("AV", "cardEvent = 5." + gaScreenName);
        entry.setStatus(ThreatStatus.IGNORED);

        AntivirusApp.getDataManager().insertRisk(entry);
    }
}
