/*
 * Ends the overlay's slide: when the slide animation finishes the overlay image is hidden with
 * GONE, closing the sequence FadeAnimationListener starts by showing it; start and repeat do
 * nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final GraywareFragment fragment;

    SlideAnimationListener(GraywareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        fragment.overlayImage.setVisibility(View.GONE);
    }
}
