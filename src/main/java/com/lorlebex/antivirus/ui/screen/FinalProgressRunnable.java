/*
 * Posted on the handler by ProgressTimerTask, it animates the scan progress bar from its current
 * value to the fragment's maxProgress over two seconds with ease-in-out timing.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class FinalProgressRunnable implements Runnable {
    final com.lorlebex.antivirus.ui.screen.ProgressTimerTask secondTask;

    FinalProgressRunnable(com.lorlebex.antivirus.ui.screen.ProgressTimerTask task) {
        this.secondTask = task;
    }

    @Override
    public void run() {
        final ObjectAnimator progressAnimation = ObjectAnimator.ofInt(this.secondTask.listener.animateRunnable.task.listener.fragment.scanProgressBar, "progress", new int[]{this.secondTask.listener.animateRunnable.task.listener.fragment.scanProgressBar.getProgress(), this.secondTask.listener.animateRunnable.task.listener.fragment.maxProgress});
        progressAnimation.setDuration(2000L);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimation.start();
        // The listener is added on the same thread right after start, so it is in place before the
        // animation can end and hand off to FinalAnimListener.
        progressAnimation.addListener(new FinalAnimListener(this));
    }
}
