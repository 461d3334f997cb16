package com.lorlebex.antivirus;

import android.animation.ValueAnimator;

/**
 * Moves the SD card scan's spinning ring with the animator's value.
 */
class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SDCardScanActivity activity;

    PulseUpdateListener(SDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.innerRingDrawable.setProgress((Float) animation.getAnimatedValue());
    }
}
