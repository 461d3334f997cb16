package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class CleanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VirusScanFragment f;

    CleanProgressUpdateListener(VirusScanFragment f) {
        this.f = f;
    }

    /**
     * Checks against cleanProgressBar's own max (100) rather than the scan state, so the finish
     * run-up still applies after progressBar is full.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (value <= f.cleanProgressBar.getMax()) {
            f.cleanProgressBar.setProgress(value);
            f.cleanPercentText.setText(value + "%");
            f.updateProgressText(value);
        }
    }
}
