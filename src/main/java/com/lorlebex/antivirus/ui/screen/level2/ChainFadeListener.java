/*
 * When the badge's slide animation starts, makes the badge visible and fades in the three stars
 * one after another. Each star takes 500 ms, so the third star is fully shown about 1.5 s after
 * the chain begins. Each star animator carries its own listener holding this object.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

class ChainFadeListener implements Animation.AnimationListener {
	final PurchaseFragment fragment;

	ChainFadeListener(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.fragment.badgeIcon.setVisibility(View.VISIBLE);
		ObjectAnimator star1Anim = ObjectAnimator.ofFloat(this.fragment.starIconOne, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500L);
		star1Anim.addListener(new StarOneAnimatorListener(this));
		ObjectAnimator star2Anim = ObjectAnimator.ofFloat(this.fragment.starIconTwo, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500L);
		star2Anim.addListener(new StarTwoAnimatorListener(this));
		ObjectAnimator star3Anim = ObjectAnimator.ofFloat(this.fragment.starIconThree, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500L);
		star3Anim.addListener(new StarThreeAnimatorListener(this));
		AnimatorSet starSet = new AnimatorSet();
		// The two play().after() calls chain star1, then star2, then star3; star1 has no
		// predecessor, so it starts as soon as the set starts.
		starSet.play(star2Anim).after(star1Anim);
		starSet.play(star3Anim).after(star2Anim);
		starSet.start();
	}
}
