/*
 * Posted work that runs checkResetPermission on the screen reached through the listener's parent.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class ResetCheckRunnable implements Runnable {

    final PinDigitClickListener parent;  // innerclass

    ResetCheckRunnable(PinDigitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.checkResetPermission();
    }

}
