/*
 * Forwards each integer frame of the ValueAnimator that JunkFragment starts after cleaning to the
 * fragment's donutProgress view.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class DonutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final JunkFragment fragment;

    DonutUpdateListener(JunkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because JunkFragment builds this animator with ValueAnimator.ofInt.
        int animatedValue = (int) animation.getAnimatedValue();
        fragment.donutProgress.a(animatedValue);
    }
}
