/*
 * Applies each frame of the second-phase animator to the fragment's clean progress bar, percent
 * label and scroll position, reaching the fragment through the listener that created it. Frames
 * are applied only while the real scan progress bar is below its maximum, so they stop once
 * refreshView fills that bar.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressAnimatorListener2 progressListener;

    ProgressAnimatorUpdateListener(ProgressAnimatorListener2 progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (progressListener.fragment.progressBar.getProgress() < progressListener.fragment.progressBar.getMax()) {
            progressListener.fragment.cleanProgressBar.setProgress(value);
            progressListener.fragment.cleanPercentText.setText(value + "%");
            progressListener.fragment.updateProgressText(value);
        }
    }
}
