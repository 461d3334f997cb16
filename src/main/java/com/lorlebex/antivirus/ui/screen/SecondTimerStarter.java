package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

/**
 * Starts the second countdown after the first progress animation ends.
 */
class SecondTimerStarter implements Animator.AnimatorListener {

	final ProgressAnimator owner;

	SecondTimerStarter(ProgressAnimator o) {
		owner = o;
	}

	@Override
	public void onAnimationStart(Animator animator) { }

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.task.parent.parent.secondAnimationDone = true;
		Handler handler = new Handler();
		Timer secondPhaseTimer = new Timer();
		// Uses a fixed 500 ms period, unlike the first phase's shortDuration. SecondTickTask
		// subtracts the same 500.
		secondPhaseTimer.scheduleAtFixedRate(new SecondTickTask(this, handler), 0, 500);
	}

	@Override
	public void onAnimationCancel(Animator animator) { }

	@Override
	public void onAnimationRepeat(Animator animator) { }
}
