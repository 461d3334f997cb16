/*
 * Links the header's two animations. When the glow pulse starts, the sweep image is shown and
 * starts its sweep; when the pulse ends, the glow image is hidden.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class PulseAnimationListener implements Animation.AnimationListener {
    final NAGraywareFragment owner;

    PulseAnimationListener(NAGraywareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation anim) {
        owner.sweepImage.setVisibility(View.VISIBLE);
        owner.sweepImage.startAnimation(owner.sweepAnimation);
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        owner.glowImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
