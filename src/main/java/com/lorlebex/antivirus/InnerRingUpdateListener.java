package com.lorlebex.antivirus;

import android.animation.ValueAnimator;

/**
 * Moves the scanning ring's arc with the animator's value.
 */
class InnerRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanActivity activity;

    InnerRingUpdateListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.ringDrawable.setProgress((Float) animation.getAnimatedValue());
    }
}
