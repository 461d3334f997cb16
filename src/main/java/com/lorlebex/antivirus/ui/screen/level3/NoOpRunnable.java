/*
 * A Runnable with an empty run body; posting it runs nothing after the delay.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class NoOpRunnable implements Runnable {

    final AppLockSetPatternFragment fragment;

    NoOpRunnable(AppLockSetPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

    }
}
