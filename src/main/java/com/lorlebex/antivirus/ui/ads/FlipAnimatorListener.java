package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.view.View;

/**
 * Listener on the arrow and title sequence: shows them at the start (through the fade-in) and
 * hands off to showAnimated at the end.
 */
class FlipAnimatorListener implements Animator.AnimatorListener {
    final AnimatedCardView card;

    FlipAnimatorListener(AnimatedCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.arrowView.setAlpha(0);
        card.titleView.setAlpha(0);
        card.arrowView.setVisibility(View.VISIBLE);
        card.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.arrowView.setVisibility(View.GONE);
        card.titleView.setVisibility(View.GONE);
        card.showAnimated();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
