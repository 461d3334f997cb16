package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

/**
 * Shows star two of the premium badge as its fade-in starts.
 */
class StarTwoAnimatorListener implements Animator.AnimatorListener {
    final ChainFadeListener owner;

    StarTwoAnimatorListener(ChainFadeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.fragment.starIconTwo.setVisibility(View.VISIBLE);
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
