/*
 * Links the two scan animations. When the scan icon's fade starts, the shield becomes visible and
 * begins sliding; when the fade ends, the scan icon is hidden.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class PulseAnimationListener2 implements Animation.AnimationListener {
    final VirusScreenFragment fragment;

    PulseAnimationListener2(VirusScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.scanIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.shieldIcon.setVisibility(View.VISIBLE);
        // slideAnimation is created in onCreateView before the fade is started, so it already
        // exists when this runs.
        this.fragment.shieldIcon.startAnimation(this.fragment.slideAnimation);
    }
}
