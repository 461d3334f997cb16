package com.lorlebex.antivirus.ui.screen;

/**
 * When run, sets the owner's backPressedOnce flag back to false.
 */
class ClearFlagRunnable implements Runnable {
    final RiskScreenFragment owner;
    ClearFlagRunnable(RiskScreenFragment f) { this.owner = f; }

    public void run() {
        owner.backPressedOnce = false;
    }
}
