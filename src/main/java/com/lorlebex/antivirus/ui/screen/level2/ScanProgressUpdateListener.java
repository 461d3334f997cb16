package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ScanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VirusScanFragment f;

    ScanProgressUpdateListener(VirusScanFragment f) {
        this.f = f;
    }

    /**
     * Crawl-only path used when the start value is already past the target. It stops once the real
     * scan has finished.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (f.progressBar.getProgress() < f.progressBar.getMax()) {
            f.cleanProgressBar.setProgress(value);
            f.cleanPercentText.setText(value + "%");
            f.updateProgressText(value);
        }
    }
}
