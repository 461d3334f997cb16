/*
 * Runnable whose run does nothing; it only holds the PinSetupHandler that created it.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class PinSetupEmptyRunnable implements Runnable {

    final PinSetupHandler parent;  // innerclass

    PinSetupEmptyRunnable(PinSetupHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }

}
