/*
 * Shows PurchaseFragment's creditLayoutFour when the attached animation starts; when it ends, sets
 * isError, runs animateArrowIcon and fades in extraLayout, so that section's reveal follows this
 * animation.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class RevealImageListener implements Animation.AnimationListener{

    private final PurchaseFragment owner;

    RevealImageListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.creditLayoutFour.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isError = true;
        owner.animateArrowIcon();
        owner.fadeIn(owner.extraLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
