package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the card icon visible only while its shrink animation runs.
 */
class IconAnimatorListener implements Animator.AnimatorListener {
    final AnimatedCardView card;

    IconAnimatorListener(AnimatedCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.iconView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
