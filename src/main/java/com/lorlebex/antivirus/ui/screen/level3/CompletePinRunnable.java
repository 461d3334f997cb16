/*
 * Posted 250 ms after a matching PIN is saved; moves the set-PIN screen on to checkResetPassword.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class CompletePinRunnable implements Runnable {

    final PinDigitClickListener listener;

    CompletePinRunnable(PinDigitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.checkResetPassword();
    }
}
