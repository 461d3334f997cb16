package com.lorlebex.antivirus.ui.screen;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates the progress bar from its current value to mainProgressEnd over 5 s.
 */
class ProgressAnimator implements Runnable{

	final ProgressTickTask task;

	ProgressAnimator(ProgressTickTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Nothing runs once progress is above 500. The second timer is started only from this
		// animation's end listener.
		if(task.parent.parent.scanProgressBar.getProgress() <= 500) {
			ObjectAnimator progressAnimation = ObjectAnimator.ofInt(task.parent.parent.scanProgressBar, "progress",
					task.parent.parent.scanProgressBar.getProgress(), task.parent.parent.mainProgressEnd);

			progressAnimation.setDuration(5000);
			progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

			progressAnimation.start();
			// A listener added right after start() still receives onAnimationEnd, which fires on a
			// later frame.
			progressAnimation.addListener(new SecondTimerStarter(this));
		}
	}
}
