package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

/**
 * Shows star three of the premium badge as its fade-in starts.
 */
class StarThreeAnimatorListener implements Animator.AnimatorListener {
    final ChainFadeListener owner;

    StarThreeAnimatorListener(ChainFadeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.fragment.starIconThree.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
