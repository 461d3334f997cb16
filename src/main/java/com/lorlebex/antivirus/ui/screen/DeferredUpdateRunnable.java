/*
 * Runnable that, when run, calls openRiskScreen on its owner's target.
 */
package com.lorlebex.antivirus.ui.screen;

class DeferredUpdateRunnable implements Runnable {
    final DeferredUpdateOwner owner;

    DeferredUpdateRunnable(DeferredUpdateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.target.openRiskScreen();
    }
}
