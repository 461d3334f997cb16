/*
 * Applies each frame of the first simulated progress animator to the fragment's clean progress
 * bar, percent label and scroll position. It stops updating once the real scan progress bar
 * reaches its maximum, which refreshView forces when results are shown.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ScanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VirusScanFragment fragment;

    ScanProgressUpdateListener(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (fragment.progressBar.getProgress() < fragment.progressBar.getMax()) {
            fragment.cleanProgressBar.setProgress(value);
            fragment.cleanPercentText.setText(value + "%");
            fragment.updateProgressText(value);
        }
    }
}
