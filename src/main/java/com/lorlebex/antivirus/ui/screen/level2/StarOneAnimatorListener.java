package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

/**
 * Shows star one of the premium badge as its fade-in starts.
 */
class StarOneAnimatorListener implements Animator.AnimatorListener {
    final ChainFadeListener owner;

    StarOneAnimatorListener(ChainFadeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.fragment.starIconOne.setVisibility(View.VISIBLE);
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
