/*
 * Shows a CollapsingCard's check icon while its shrink-and-fade set plays and removes it from
 * layout when the set ends, so the icon appears only during that 200 ms animation.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.Animator;
import android.view.View;

class IconAnimListener implements Animator.AnimatorListener {
    final CollapsingCard card;

    IconAnimListener(CollapsingCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.checkIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.checkIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
