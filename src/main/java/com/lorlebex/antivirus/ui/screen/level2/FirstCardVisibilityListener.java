/*
 * Makes PurchaseFragment's scanIcon visible as soon as the attached animation starts, so the icon
 * is shown for the whole animation; end and repeat events are ignored.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FirstCardVisibilityListener implements Animation.AnimationListener {

    private final PurchaseFragment owner;

    FirstCardVisibilityListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.scanIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
