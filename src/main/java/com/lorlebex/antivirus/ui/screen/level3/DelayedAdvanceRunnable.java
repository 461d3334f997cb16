/*
 * Moves the screen reached through the listener's parent into its repeat pass (step 1), then
 * redraws its title, action text and dots.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class DelayedAdvanceRunnable implements Runnable {

    final PinDigitClickListener parent;  // innerclass

    DelayedAdvanceRunnable(PinDigitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.step = 1;
        parent.parent.refreshDots();
    }

}
