package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class EmptyCardListener1 implements ActionCallback {
    final RiskFragment owner;
    EmptyCardListener1(RiskFragment f) { this.owner = f; }

    /**
     * Card action callback that does nothing when fired.
     */
    public void onAction() {

    }
}
