/*
 * Makes PurchaseFragment's lockIcon visible when the attached animation starts, so the icon
 * appears with it; end and repeat callbacks do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class ThirdCardVisibilityListener implements Animation.AnimationListener {

    private final PurchaseFragment owner;

    ThirdCardVisibilityListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.lockIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
