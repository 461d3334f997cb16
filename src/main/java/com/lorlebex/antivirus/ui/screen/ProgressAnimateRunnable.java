/*
 * Posted by ScanStartTimerTask, it animates the scan progress bar from its current value to
 * mainProgressEnd over five seconds, with ProgressAnimListener attached to react when it ends.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class ProgressAnimateRunnable implements Runnable {
    final ScanStartTimerTask task;

    ProgressAnimateRunnable(ScanStartTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Nothing starts when progress is already above 500, so none of the later steps driven by
        // ProgressAnimListener run.
        if (this.task.listener.fragment.scanProgressBar.getProgress() <= 500) {
            final ObjectAnimator progressAnimation = ObjectAnimator.ofInt(this.task.listener.fragment.scanProgressBar, "progress", new int[]{this.task.listener.fragment.scanProgressBar.getProgress(), this.task.listener.fragment.mainProgressEnd});
            progressAnimation.setDuration(5000L);
            progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimation.start();
            progressAnimation.addListener(new ProgressAnimListener(this));
        }
    }
}
