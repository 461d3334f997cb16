package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

/**
 * No-op ActionCallback; the fragment reference is kept but never read.
 */
class EmptyActionSeven implements ActionCallback {

    final RiskFragment screen;

    EmptyActionSeven(RiskFragment f) {
        screen = f;
    }

    @Override
    public void onAction() {
        // EMPTY
    }
}
