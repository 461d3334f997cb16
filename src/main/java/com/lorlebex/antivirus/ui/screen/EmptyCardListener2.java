package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class EmptyCardListener2 implements ActionCallback {
    final RiskScreenFragment owner;
    EmptyCardListener2(RiskScreenFragment f) { this.owner = f; }

    /**
     * Card action callback with no effect when invoked.
     */
    public void onAction() {

    }
}
