/*
 * Hides the shield icon when the slide animation it listens to ends; start and repeat events need
 * no action.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FlashAnimationListener implements Animation.AnimationListener {
    final VirusScreenFragment fragment;

    FlashAnimationListener(VirusScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // PulseAnimationListener2 makes this icon visible when it starts the slide.
        this.fragment.shieldIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
