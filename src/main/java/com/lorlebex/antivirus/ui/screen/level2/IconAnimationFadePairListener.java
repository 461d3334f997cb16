/*
 * Listener that shows the icon at index during its translate animation and hides it afterwards,
 * starting nothing new; animateIcons uses it for the second of two different icons, whose
 * partner's listener restarts the cycle.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationFadePairListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationFadePairListener(ResidualFilesFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.iconViews[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.iconViews[index].setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
