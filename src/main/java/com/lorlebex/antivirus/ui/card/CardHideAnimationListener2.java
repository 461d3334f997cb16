/*
 * Listens to a card's hide animation. At start it makes the badge and title visible at zero alpha;
 * at end it sets both GONE and calls slideOutAndRefresh on the card. The card's views are reached
 * through package-visible fields.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.view.View;

class CardHideAnimationListener2 implements Animator.AnimatorListener {
    final CardAbstract card;

    CardHideAnimationListener2(CardAbstract card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.card.badgeView.setAlpha(0.0F);
        this.card.titleView.setAlpha(0.0F);
        this.card.badgeView.setVisibility(View.VISIBLE);
        this.card.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.card.badgeView.setVisibility(View.GONE);
        this.card.titleView.setVisibility(View.GONE);
        this.card.slideOutAndRefresh();
    }

    /**
     * No work is needed here; a cancelled platform animator still reports onAnimationEnd, which
     * does the cleanup.
     */
    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
