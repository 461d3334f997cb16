package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

class CardDismissCardListener implements CardDismissCallback {
    final RiskFragment owner;
    CardDismissCardListener(RiskFragment f) { this.owner = f; }

    /**
     * Dismissal only writes a debug log; no state changes.
     */
    public void onDismiss() {
        Log.d("AV", "onDismissCard");
    }
}
