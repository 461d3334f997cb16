/*
 * Listener for icon 0 in the all-icons pattern: it shows the icon while it moves, hides it at the
 * end and then calls animateIcons, so only this icon's finish starts the next random pattern.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationRestartFirstListener implements Animation.AnimationListener {
    final ResidualFilesFragment fragment;
    final int index;

    IconAnimationRestartFirstListener(ResidualFilesFragment fragment, int index) {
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
