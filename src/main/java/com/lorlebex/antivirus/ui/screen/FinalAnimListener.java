/*
 * Listens to the final progress bar animation started by FinalProgressRunnable and reaches the
 * scan fragment through the chain of tasks and listeners that created it. When the animation ends,
 * if the fragment is still attached and its riskCount is 0, the risk count text is cleared and
 * given a drawable background. Periodic updates are started in either case.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;

class FinalAnimListener
        implements Animator.AnimatorListener {
    final FinalProgressRunnable finalRunnable;

    FinalAnimListener(FinalProgressRunnable runnable) {
        this.finalRunnable = runnable;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.isAdded() && this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.riskCount == 0) {
            this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.riskCountText.setText("");
            this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.riskCountText.setBackgroundDrawable(this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.getResources().getDrawable(2130838127));
        }
        this.finalRunnable.secondTask.listener.animateRunnable.task.listener.fragment.startPeriodicUpdate();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
