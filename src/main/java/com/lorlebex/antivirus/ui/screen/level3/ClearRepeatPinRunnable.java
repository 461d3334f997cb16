/*
 * Posted work that empties repeatPinCode on the screen reached through the listener's parent, then
 * redraws its dots so they all show off.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class ClearRepeatPinRunnable implements Runnable {

    final PinDigitClickListener parent;  // innerclass

    ClearRepeatPinRunnable(PinDigitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.repeatPinCode = "";
        parent.parent.refreshDots();
    }

}
