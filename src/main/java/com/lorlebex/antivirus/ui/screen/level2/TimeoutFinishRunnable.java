/*
 * Runs on the handler's thread and animates AdupsFragment's progress ring from where it stopped to
 * the full 1000 over two seconds. ProgressTextListener updates the text, and
 * AppListAnimatorListener receives the animator events.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class TimeoutFinishRunnable implements Runnable {
    final TimeoutCheckTask owner;

    TimeoutFinishRunnable(TimeoutCheckTask task) {
        this.owner = task;
    }

    public void run() {
        // Starting from getProgress() keeps the ring from jumping back to 0; for example, 650
        // fills on to 1000.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(owner.owner.fragment.progressBar, "progress", owner.owner.fragment.progressBar.getProgress(), 1000);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();   //runs the progress up to the maximum
        progressAnimator.addUpdateListener(new ProgressTextListener(this));
        progressAnimator.addListener(new AppListAnimatorListener(this));
    }
}
