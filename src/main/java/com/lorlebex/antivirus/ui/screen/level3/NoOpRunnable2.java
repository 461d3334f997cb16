/*
 * Like NoOpRunnable, an empty Runnable, holding a SlideAnimationListener instead of a fragment.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class NoOpRunnable2 implements Runnable {

    final SlideAnimationListener listener;

    NoOpRunnable2(SlideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
