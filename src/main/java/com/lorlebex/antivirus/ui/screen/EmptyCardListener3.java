package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class EmptyCardListener3 implements ActionCallback {
    final RiskFragment owner;
    EmptyCardListener3(RiskFragment f) { this.owner = f; }

    /**
     * Card action callback that performs no work.
     */
    public void onAction() {

    }
}
