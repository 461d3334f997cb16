package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

/**
 * Starts the first countdown phase once the opening animation ends.
 */
class ScanStartListener implements Animator.AnimatorListener {

	final ScanScreenFragment parent;

	ScanStartListener(ScanScreenFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animator arg0) { }

	@Override
	public void onAnimationEnd(Animator arg0) {
		parent.firstAnimationDone = true;
		// Created here so that posts from the Timer thread run on the thread that delivers this
		// animation callback.
		Handler handler = new Handler();
		Timer scanProgressTimer = new Timer();
		// Ticks at once, then every shortDuration ms; each tick lowers timeoutLeft by that same
		// amount.
		scanProgressTimer.scheduleAtFixedRate(new ProgressTickTask(this, handler), 0, parent.shortDuration);
	}

	@Override
	public void onAnimationCancel(Animator arg0) { }

	@Override
	public void onAnimationRepeat(Animator arg0) { }
}
