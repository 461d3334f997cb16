/*
 * Drives the first step of a chained reveal on PurchaseFragment: headerLayout becomes visible when
 * the animation starts, and at its end isPurchased is set, the top icons animate, creditLayout
 * fades in and the bannerLayout fade begins.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class RevealHeaderListener implements Animation.AnimationListener {

    final PurchaseFragment owner;

    RevealHeaderListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isPurchased = true;
        owner.animateTopIcons();
        owner.fadeIn(owner.creditLayout);

        // Fades bannerLayout from fully transparent to opaque over the fragment's
        // animationDuration; fillAfter keeps it opaque afterwards, and RevealButtonListener
        // continues the chain from its callbacks.
        AlphaAnimation hide = new AlphaAnimation(0, 1);
        hide.setDuration(owner.animationDuration);
        hide.setFillAfter(true);
        hide.setAnimationListener(new RevealButtonListener(this));
        owner.bannerLayout.startAnimation(hide);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
