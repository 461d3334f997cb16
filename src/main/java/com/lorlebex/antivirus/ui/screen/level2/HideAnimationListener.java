/*
 * Hides the virus fragment's arrow icon once the animation it listens to ends, so the icon stops
 * taking layout space only after animating out; start and repeat events do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final VirusFragment fragment;

	HideAnimationListener(VirusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.arrowIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


}
