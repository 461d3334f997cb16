/*
 * Hides a card once its hide animation finishes by setting the card's cardView to GONE, so it no
 * longer takes layout space. Animation start and repeat events are ignored.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.view.animation.Animation;

class CardHideAnimationListener implements Animation.AnimationListener {
    final CardAbstract card;

    CardHideAnimationListener(CardAbstract card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.cardView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
