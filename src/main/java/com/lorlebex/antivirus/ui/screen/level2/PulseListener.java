/*
 * Keeps the arrow visible while its slide runs, and when the slide ends starts the seal effect.
 * Over 500 ms the seal fades from alpha 0 to 1 while shrinking from three times its size back to
 * normal. A SealAnimatorListener receives the set's events.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

class PulseListener implements Animation.AnimationListener {
	final PurchaseFragment fragment;

	PulseListener(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ObjectAnimator pulseAnim = ObjectAnimator.ofFloat(this.fragment.sealIcon, View.ALPHA, new float[]{0,1}).setDuration(500);
		ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(this.fragment.sealIcon, View.SCALE_X, new float[]{3,1f}).setDuration(500);
		ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(this.fragment.sealIcon, View.SCALE_Y, new float[]{3,1f}).setDuration(500);
		scaleAnimX.setInterpolator(new AccelerateInterpolator());
		scaleAnimY.setInterpolator(new AccelerateInterpolator());
		AnimatorSet sealSet = new AnimatorSet();
		// Chaining with() makes all three animators start together; only the two scale animators
		// accelerate, so the seal shrinks slowly at first and fast near the end, while alpha keeps
		// the default interpolator.
		sealSet.play(scaleAnimX).with(scaleAnimY).with(pulseAnim);
		sealSet.addListener(new SealAnimatorListener(this));
		sealSet.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.fragment.arrowIcon.setVisibility(View.VISIBLE);
	}
}
