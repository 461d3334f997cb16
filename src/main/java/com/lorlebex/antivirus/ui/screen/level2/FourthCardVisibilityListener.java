/*
 * Makes PurchaseFragment's checkIcon visible the moment the attached animation starts, so the icon
 * shows while it runs; end and repeat events do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FourthCardVisibilityListener implements Animation.AnimationListener {

    private final PurchaseFragment owner;

    FourthCardVisibilityListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.checkIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
