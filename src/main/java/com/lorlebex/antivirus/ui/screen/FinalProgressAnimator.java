package com.lorlebex.antivirus.ui.screen;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Final phase: moves the bar from its current value up to maxProgress over 2 s.
 */
class FinalProgressAnimator implements Runnable{

	final SecondTickTask parent;

	FinalProgressAnimator(SecondTickTask p) {
		this.parent = p;
	}

	@Override
	public void run() {
		ObjectAnimator progressAnimation = ObjectAnimator
				.ofInt(parent.parent.owner.task.parent.parent.scanProgressBar, "progress",
						parent.parent.owner.task.parent.parent.scanProgressBar.getProgress(),
						parent.parent.owner.task.parent.parent.maxProgress);

		progressAnimation.setDuration(2000);
		progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		progressAnimation.start();

		// The results are handled in the end listener, after the bar has reached maxProgress.
		progressAnimation.addListener(
				new ResultAnimationEndListener(this));
	}
}
