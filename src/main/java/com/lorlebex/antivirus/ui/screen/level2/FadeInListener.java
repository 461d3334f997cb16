/*
 * Makes the given view visible when a fade-in on it starts, so a view held INVISIBLE shows its
 * alpha ramp from 0 to 1; PurchaseFragment.fadeIn attaches it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
	final PurchaseFragment fragment;
	final View view;

	FadeInListener(PurchaseFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
