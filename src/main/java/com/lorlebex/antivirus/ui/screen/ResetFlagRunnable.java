package com.lorlebex.antivirus.ui.screen;

/**
 * When run, sets the fragment's backPressed flag back to false.
 */
class ResetFlagRunnable implements Runnable {
    private final RiskFragment fragment;

    ResetFlagRunnable(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void run() {
        fragment.backPressed = false;
    }
}
