package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the seal as its scale-in starts.
 */
class SealAnimatorListener implements Animator.AnimatorListener {
    final PulseListener owner;

    SealAnimatorListener(PulseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.fragment.sealIcon.setVisibility(View.VISIBLE);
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
