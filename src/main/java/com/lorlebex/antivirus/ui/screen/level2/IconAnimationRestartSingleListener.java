/*
 * Listener for the single-icon pattern: the chosen icon is visible while its animation runs and is
 * hidden when it ends, and then animateIcons picks and starts the next random pattern, keeping the
 * loop going.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationRestartSingleListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationRestartSingleListener(ResidualFilesFragment fragment, int index) {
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
