package com.lorlebex.antivirus;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the finger once it is lifted.
 */
class ClickUpAnimationListener implements Animation.AnimationListener {
    final RateAlertActivity activity;

    ClickUpAnimationListener(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finger.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
