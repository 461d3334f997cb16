/*
 * When the start animation ends, this listener marks it done on the fragment and starts a
 * ScanStartTimerTask right away and then every scanDuration milliseconds; the task subtracts that
 * same value on each tick.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

class ScanStartAnimListener implements Animator.AnimatorListener {
    final AvScanFragment fragment;

    ScanStartAnimListener(AvScanFragment avScanFragment) {
        this.fragment = avScanFragment;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.fragment.startAnimationDone = true;
        // Bound to this callback's looper, so the progress animation the timer thread posts runs
        // on that thread.
        final Handler handler = new Handler();
        new Timer().scheduleAtFixedRate(new ScanStartTimerTask(this, handler), 0L, this.fragment.scanDuration);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
