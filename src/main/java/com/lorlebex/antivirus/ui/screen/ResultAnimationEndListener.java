package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;

import com.lorlebex.antivirus.R;

/**
 * Runs after the final progress animation. It may change the threat badge, then always calls
 * startTimer.
 */
class ResultAnimationEndListener implements Animator.AnimatorListener {

	final FinalProgressAnimator owner;

	ResultAnimationEndListener(FinalProgressAnimator o) {
		owner = o;
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// getResources() needs the fragment attached, so the badge is updated only while isAdded()
		// is true.
		if(owner.parent.parent.owner.task.parent.parent.isAdded()) {
			// With zero threats the count text is emptied and a green circle is shown instead.
			if(owner.parent.parent.owner.task.parent.parent.threatCount == 0) {
				owner.parent.parent.owner.task.parent.parent.threatCountText.setText("");
				owner.parent.parent.owner.task.parent.parent.threatCountText.setBackgroundDrawable(
						owner.parent.parent.owner.task.parent.parent.getResources().getDrawable(R.drawable.bg_green_circle));
			}
		}
		// Runs whether or not the fragment is attached.
		owner.parent.parent.owner.task.parent.parent.startTimer();
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}
}
