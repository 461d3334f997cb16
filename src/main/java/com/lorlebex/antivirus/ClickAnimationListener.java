package com.lorlebex.antivirus;

import android.view.animation.Animation;

/**
 * When the finger has "tapped", fills the stars and lifts the finger.
 */
class ClickAnimationListener implements Animation.AnimationListener {
    final RateAlertActivity activity;

    ClickAnimationListener(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.clickUpAnimation != null) {
            activity.fiveStars.setImageResource(R.drawable.five_stars);
            activity.finger.startAnimation(activity.clickUpAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
