/*
 * Frames the result icon and text reveal of a CollapsingCard. They are made transparent but
 * visible when the sequence starts, so the fade-in shows. They are removed from layout when it
 * ends, and then the card's animated dismissal runs.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.view.View;

class CollapsingCardAnimListener implements Animator.AnimatorListener {
    final CollapsingCard card;

    CollapsingCardAnimListener(CollapsingCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.resultIcon.setAlpha(0);
        card.resultText.setAlpha(0);
        card.resultIcon.setVisibility(View.VISIBLE);
        card.resultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.resultIcon.setVisibility(View.GONE);
        card.resultText.setVisibility(View.GONE);
        card.showAnimated();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
