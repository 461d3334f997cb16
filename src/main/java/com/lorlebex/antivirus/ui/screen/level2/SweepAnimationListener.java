/*
 * Hides the sweep image when the sweep animation ends. Start and repeat events are ignored, so the
 * image stays visible while the sweep loops.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class SweepAnimationListener implements Animation.AnimationListener {
    final NAGraywareFragment owner;

    SweepAnimationListener(NAGraywareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        owner.sweepImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
