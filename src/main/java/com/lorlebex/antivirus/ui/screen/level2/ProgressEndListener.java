/*
 * Starts timeout polling once AdupsFragment's first progress animation ends; other animator events
 * are ignored.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

class ProgressEndListener implements Animator.AnimatorListener {
    final AdupsFragment fragment;

    ProgressEndListener(AdupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Handler binds to the thread delivering this callback, and TimeoutCheckTask uses it
        // to get back there from the Timer thread.
        Handler handler = new Handler();
        Timer timer = new Timer();
        // The first check runs at once, then every timeoutMs (500 ms).
        timer.scheduleAtFixedRate(new TimeoutCheckTask(this, handler), 0, fragment.timeoutMs);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }


    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
