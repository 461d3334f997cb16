/*
 * Runnable whose run does nothing; it only keeps a reference to the SlideAnimationListener that
 * created it.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class PinChangeEmptyRunnable implements Runnable {

    final SlideAnimationListener parent;  // innerclass

    PinChangeEmptyRunnable(SlideAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }

}
