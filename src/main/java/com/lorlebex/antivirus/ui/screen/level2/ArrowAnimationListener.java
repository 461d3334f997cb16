/*
 * When the scan icon's fade starts, shows the arrow and starts its animation; when the fade ends,
 * hides the scan icon.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class ArrowAnimationListener implements Animation.AnimationListener {

    final VirusFragment fragment;

    ArrowAnimationListener(VirusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.arrowIcon.setVisibility(View.VISIBLE);
        fragment.arrowIcon.startAnimation(fragment.arrowAnimation);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade repeats without limit, so this runs only once that animation is stopped from
        // outside.
        fragment.scanIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
