/*
 * Posted 250 ms after a mismatched confirmation; clears only repeatedPinCode, so the user confirms
 * again against the same first PIN.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class ResetRepeatRunnable implements Runnable {

    final PinDigitClickListener listener;

    ResetRepeatRunnable(PinDigitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.repeatedPinCode = "";
        listener.fragment.refreshPinDots();
    }
}
