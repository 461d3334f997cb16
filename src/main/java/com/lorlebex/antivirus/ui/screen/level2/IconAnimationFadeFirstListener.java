/*
 * Listener that shows the icon at index when its translate animation starts and hides it when it
 * ends, without restarting anything; animateIcons uses it for icons 1 and 2 in the all-icons
 * pattern.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationFadeFirstListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationFadeFirstListener(ResidualFilesFragment fragment, int index) {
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
