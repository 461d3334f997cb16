package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

/**
 * No-op ActionCallback; the fragment reference is kept but never read.
 */
class EmptyActionFour implements ActionCallback {

    final RiskFragment screen;

    EmptyActionFour(RiskFragment f) {
        screen = f;
    }

    @Override
    public void onAction() {
        // EMPTY
    }
}
