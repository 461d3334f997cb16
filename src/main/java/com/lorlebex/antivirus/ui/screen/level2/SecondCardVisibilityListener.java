/*
 * Makes PurchaseFragment's virusIcon visible once the attached animation starts, keeping the icon
 * on screen while it plays; end and repeat callbacks are empty.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class SecondCardVisibilityListener implements Animation.AnimationListener {

    private final PurchaseFragment owner;

    SecondCardVisibilityListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.virusIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
