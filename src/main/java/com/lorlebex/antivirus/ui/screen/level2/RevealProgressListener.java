/*
 * Shows PurchaseFragment's priceLayout when the attached animation starts; when it ends, sets
 * isLoading, runs animateBadgeIcon and fades in freeLayout, chaining that section's reveal onto
 * this animation.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class RevealProgressListener implements Animation.AnimationListener{

    private final PurchaseFragment owner;

    RevealProgressListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.priceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isLoading = true;
        owner.animateBadgeIcon();
        owner.fadeIn(owner.freeLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
