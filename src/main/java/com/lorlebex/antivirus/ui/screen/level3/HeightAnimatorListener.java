/*
 * Applies each frame of the version container's height animation. The animated value is used
 * directly when opening and subtracted from the measured full height when closing.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final AboutFragment fragment;
    final boolean isOpening;

    final ValueAnimator heightAnimator;

    public HeightAnimatorListener(AboutFragment fragment, boolean isOpening, ValueAnimator heightAnimator) {
        this.fragment = fragment;
        this.isOpening = isOpening;
        this.heightAnimator = heightAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the container's layout params to be LinearLayout.LayoutParams. Setting
        // the params again makes the new height take effect in the next layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.versionLayout.getLayoutParams();
        if (isOpening) {
            params.height = (Integer) heightAnimator.getAnimatedValue();
        } else {
            params.height = fragment.versionHeight - (Integer) heightAnimator.getAnimatedValue();
        }
        fragment.versionLayout.setLayoutParams(params);

    }

}
