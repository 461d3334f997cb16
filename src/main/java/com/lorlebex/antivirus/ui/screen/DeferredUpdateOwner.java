package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Waits for the bottom panel of the scan screen to slide in, then posts the switch to the risk
 * screen, so it runs after the animation callback has returned.
 */
class DeferredUpdateOwner implements Animation.AnimationListener {
    final AvScanFragment target;

    DeferredUpdateOwner(AvScanFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new DeferredUpdateRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
