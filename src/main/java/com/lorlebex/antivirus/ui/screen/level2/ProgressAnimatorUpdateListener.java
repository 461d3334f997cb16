package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressAnimatorListener2 pl;

    ProgressAnimatorUpdateListener(ProgressAnimatorListener2 pl) {
        this.pl = pl;
    }

    /**
     * Same rule as the first leg: updates stop once refreshView has set progressBar to its max.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (pl.f.progressBar.getProgress() < pl.f.progressBar.getMax()) {
            pl.f.cleanProgressBar.setProgress(value);
            pl.f.cleanPercentText.setText(value + "%");
            pl.f.updateProgressText(value);
        }
    }
}
