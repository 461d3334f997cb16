package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class EmptyCardListener3 implements ActionCallback {
    final RiskScreenFragment owner;
    EmptyCardListener3(RiskScreenFragment f) { this.owner = f; }

    /**
     * Card action callback that performs no work.
     */
    public void onAction() {

    }
}
