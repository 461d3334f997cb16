/*
 * Animates the fragment's progressBar from its current progress to 1000 over 2000 ms with ease-in,
 * ease-out timing. An end listener then finishes the screen's work.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class ProgressAnimationTask implements Runnable {
    final TimeoutTask timeoutTask;

    ProgressAnimationTask(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {

        // Starting at getProgress() keeps the bar from jumping back. ofInt sets the "progress"
        // property on each frame.
        ObjectAnimator anim = ObjectAnimator.ofInt(timeoutTask.controller.fragment.progressBar, "progress", timeoutTask.controller.fragment.progressBar.getProgress(), 1000);
        anim.setDuration(2000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.start();
        anim.addUpdateListener(new ProgressUpdateListener(this));

        anim.addListener(new ProgressAnimationEndListener(this));

    }

}
