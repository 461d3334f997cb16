/*
 * Listener for the first of two different icons animated together: it shows the icon while it
 * moves, hides it when done and calls animateIcons to start the next random pattern, while the
 * other icon only fades.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationRestartPairListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationRestartPairListener(ResidualFilesFragment fragment, int index) {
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
        fragment.animateIcons();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
