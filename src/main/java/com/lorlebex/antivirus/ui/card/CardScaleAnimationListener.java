/*
 * Chains two card animations. When the observed animator starts, the card's action layout shrinks
 * to nothing over 100 ms. When that animator ends, the action layout is set GONE, the content
 * layout is shown, and the AnimatorSet given to the constructor is started.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * ScaleAnimationListener helper class
 */

class CardScaleAnimationListener implements Animator.AnimatorListener {

    final CardAbstract card;
    final AnimatorSet animatorSet;

    CardScaleAnimationListener(CardAbstract card, AnimatorSet animatorSet) {
        this.card = card;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Scales from 1 to 0 on both axes, with the pivot at half the view's own width and height,
        // that is, its centre.
        Animation actionAnimation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        actionAnimation.setDuration(100L);
        // fillAfter keeps the zero scale once the 100 ms have passed, so the layout stays
        // invisible until onAnimationEnd sets it GONE.
        actionAnimation.setFillAfter(true);
        this.card.actionLayout.startAnimation(actionAnimation);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.card.actionLayout.setVisibility(View.GONE);
        this.card.contentLayout.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
