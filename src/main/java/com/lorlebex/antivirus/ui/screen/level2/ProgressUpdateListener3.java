/*
 * Shows the animator's current integer value divided by ten in the fragment's percent text;
 * integer division truncates, so an animated value of 457 displays "45".
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {

    final AdupsFragment fragment;

    public void onAnimationUpdate(ValueAnimator animator)
    {
        fragment.percentText.setText(Integer.toString(((Integer)animator.getAnimatedValue()).intValue() / 10));
    }

    ProgressUpdateListener3(AdupsFragment fragment)
    {
        this.fragment = fragment;
    }
}
