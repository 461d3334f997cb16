/*
 * Chains the grayware screen's animations: when the fade-in starts, it shows the scan image and
 * starts the scan animation, and when the fade-in ends, it hides the pulse image.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
    final GrayWareFragment fragment;

    FadeInAnimationListener(GrayWareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.scanImage.setVisibility(View.VISIBLE);
        fragment.scanImage.startAnimation(fragment.scanAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the pulse image stops taking layout space.
        fragment.pulseImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
