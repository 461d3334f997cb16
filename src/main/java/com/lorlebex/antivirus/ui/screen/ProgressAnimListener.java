/*
 * When the first progress animation from ProgressAnimateRunnable ends, this listener marks the
 * fragment's progress animation as done and starts a ProgressTimerTask on a new Timer, right away
 * and then every 500 ms.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

class ProgressAnimListener implements Animator.AnimatorListener {
    final ProgressAnimateRunnable animateRunnable;

    ProgressAnimListener(ProgressAnimateRunnable runnable) {
        this.animateRunnable = runnable;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.animateRunnable.task.listener.fragment.progressAnimationDone = true;
        // A Handler created here binds to this callback's looper, so the runnables the timer
        // thread posts to it run on that thread.
        final Handler handler = new Handler();
        new Timer().scheduleAtFixedRate(new ProgressTimerTask(this, handler), 0L, 500L);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
