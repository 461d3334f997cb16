package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class EmptyCardListener2 implements ActionCallback {
    final RiskFragment owner;
    EmptyCardListener2(RiskFragment f) { this.owner = f; }

    /**
     * Card action callback with no effect when invoked.
     */
    public void onAction() {

    }
}
