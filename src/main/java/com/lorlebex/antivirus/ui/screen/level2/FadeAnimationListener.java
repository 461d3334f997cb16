/*
 * Chains the grayware screen's header animations: when the fade starts, the overlay image is made
 * visible and its slide animation begins, and when the fade ends the pulse image is removed from
 * the layout.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    final GraywareFragment fragment;

    FadeAnimationListener(GraywareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The overlay must be visible before its slide starts, or the slide would play unseen.
        fragment.overlayImage.setVisibility(View.VISIBLE);
        fragment.overlayImage.startAnimation(fragment.slideAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.pulseImage.setVisibility(View.GONE);
    }
}
