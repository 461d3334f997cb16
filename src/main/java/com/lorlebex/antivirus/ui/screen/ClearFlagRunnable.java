package com.lorlebex.antivirus.ui.screen;

/**
 * When run, sets the owner's backPressed flag back to false.
 */
class ClearFlagRunnable implements Runnable {
    final RiskFragment owner;
    ClearFlagRunnable(RiskFragment f) { this.owner = f; }

    public void run() {
        owner.backPressed = false;
    }
}
