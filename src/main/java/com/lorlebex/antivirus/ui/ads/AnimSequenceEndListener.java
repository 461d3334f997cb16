/*
 * Chains the second stage of CollapsingCard's collapse. Once the content fade-out ends, it swaps
 * the content panel for the result layout and starts the check-icon set and the result set
 * together.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

class AnimSequenceEndListener implements Animator.AnimatorListener {
    final CollapsingCard collapsingCard;
    final AnimatorSet iconSet;
    final AnimatorSet mainSet;

    AnimSequenceEndListener(CollapsingCard collapsingCard, AnimatorSet iconSet, AnimatorSet mainSet) {
        this.collapsingCard = collapsingCard;
        this.iconSet = iconSet;
        this.mainSet = mainSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the faded content stops taking layout space before the
        // result layout appears.
        collapsingCard.contentPanel.setVisibility(View.GONE);
        collapsingCard.resultLayout.setVisibility(View.VISIBLE);
        iconSet.start();
        mainSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
