/*
 * Posted 250 ms after the fourth digit; sets step 1 so refreshPinDots shows the re-enter title,
 * empty dots and the reset link.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class SwitchToConfirmRunnable implements Runnable {

    final PinDigitClickListener listener;

    SwitchToConfirmRunnable(PinDigitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.step = 1;
        listener.fragment.refreshPinDots();
    }
}
