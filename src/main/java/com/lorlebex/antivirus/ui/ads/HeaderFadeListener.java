package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runs when the detail fade ends: swaps the detail for the content layout, then starts the
 * arrow and title sequence.
 */
class HeaderFadeListener implements Animator.AnimatorListener {
    final AnimatedCardView card;
    final AnimatorSet arrowSet;

    HeaderFadeListener(AnimatedCardView card, AnimatorSet arrowSet) {
        this.card = card;
        this.arrowSet = arrowSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.detailLayout.setVisibility(View.GONE);
        card.contentLayout.setVisibility(View.VISIBLE);
        arrowSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
