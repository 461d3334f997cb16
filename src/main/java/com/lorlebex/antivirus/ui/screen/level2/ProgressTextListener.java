/*
 * Mirrors AdupsFragment's final fill animation into its progress text, reaching the fragment
 * through TimeoutFinishRunnable, TimeoutCheckTask and ProgressEndListener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressTextListener implements ValueAnimator.AnimatorUpdateListener {
    final TimeoutFinishRunnable owner;

    ProgressTextListener(TimeoutFinishRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animationVal) {
        // The bar value divided by 10, so 1000 reads "100".
        owner.owner.owner.fragment.progressText.setText(Integer.toString(((int) animationVal.getAnimatedValue()) / 10));
    }
}
