/*
 * Drives the closing stretch of the animated scan display: on each frame of the finishing animator
 * it copies the animated value into the clean progress bar, its percent label and the scroll
 * position, skipping any value above the bar's maximum.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class CleanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VirusScanFragment fragment;

    CleanProgressUpdateListener(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (value <= fragment.cleanProgressBar.getMax()) {
            fragment.cleanProgressBar.setProgress(value);
            fragment.cleanPercentText.setText(value + "%");
            fragment.updateProgressText(value);
        }
    }
}
