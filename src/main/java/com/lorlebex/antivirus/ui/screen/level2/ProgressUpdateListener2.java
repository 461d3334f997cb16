/*
 * Shows AdupsFragment's first progress animation as percentage text.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AdupsFragment fragment;

    ProgressUpdateListener2(AdupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animationVal) {
        // Integer division drops the last digit, so 655 reads "65" and 400 reads "40".
        fragment.progressText.setText(Integer.toString(((int) animationVal.getAnimatedValue()) / 10));
    }
}
