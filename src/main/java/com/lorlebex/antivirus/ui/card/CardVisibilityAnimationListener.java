/*
 * Shows the card's icon view only while the observed animation runs: it is made VISIBLE at start
 * and GONE at end.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.view.View;

/**
 * Visibility Animation Listener helper class
 */

class CardVisibilityAnimationListener implements Animator.AnimatorListener {
    final CardAbstract card;

    CardVisibilityAnimationListener(CardAbstract card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.card.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.card.iconView.setVisibility(View.GONE);
    }

    /**
     * Empty because a cancelled platform animator still reports onAnimationEnd, which hides the
     * icon.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
