/*
 * Applies each animated value to the activity window's status bar as an int color; below Lollipop,
 * where that setter does not exist, updates are ignored.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Internal class used for altering status bar color where supported.
 */
class StatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AvScanFragment fragment;

    StatusBarColorUpdater(AvScanFragment avScanFragment) {
        fragment = avScanFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.activity.getWindow().setStatusBarColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
