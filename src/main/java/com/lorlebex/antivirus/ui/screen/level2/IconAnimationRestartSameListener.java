/*
 * Listener used when both random picks of the two-icon pattern land on one index: it shows that
 * icon while it moves, hides it at the end and calls animateIcons to begin the next pattern.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationRestartSameListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationRestartSameListener(ResidualFilesFragment fragment, int index) {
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
