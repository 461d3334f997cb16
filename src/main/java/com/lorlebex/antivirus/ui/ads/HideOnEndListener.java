/*
 * Removes an AnimatedCardView's root view from layout with GONE when the view Animation it listens
 * to ends, so the card stops taking space afterwards.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener {
    final AnimatedCardView card;

    HideOnEndListener(AnimatedCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.rootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
