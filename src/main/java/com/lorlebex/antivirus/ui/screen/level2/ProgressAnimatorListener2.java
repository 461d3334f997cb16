/*
 * Chains the second phase of the simulated scan progress. When the first animator ends, it starts
 * another that runs from one past the first phase's end value up to 99 over the given number of
 * seconds. Only the end callback acts; the other callbacks are empty.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.animation.ValueAnimator;

class ProgressAnimatorListener2 implements Animator.AnimatorListener {

    final VirusScanFragment fragment;
    final int endProgress, durationSeconds;
    ProgressAnimatorListener2(VirusScanFragment fragment, int endProgress, int durationSeconds) {
        this.fragment = fragment;
        this.endProgress = endProgress;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ValueAnimator progressAnimator;
        // Stops at 99, leaving 100 to animateFinish and refreshView; for example, end 80 and 25
        // seconds animates 81 to 99 over 25 seconds.
        progressAnimator = ValueAnimator.ofInt(endProgress + 1, 99);
        progressAnimator.setDuration(durationSeconds * 1000L);
        progressAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(this));
        progressAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
