package com.lorlebex.antivirus;

import android.view.animation.Animation;

/**
 * The scan button's scale animation: the button is usable again once it ends.
 */
class ScanButtonAnimationListener implements Animation.AnimationListener {
    final ScanActivity activity;

    ScanButtonAnimationListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.scanNowButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scanNowButton.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
