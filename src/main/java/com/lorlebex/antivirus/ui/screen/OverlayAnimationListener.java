package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Chains animations. When the watched animation ends, it shows the layout and starts both
 * follow-up animators together.
 */
class OverlayAnimationListener implements Animator.AnimatorListener{
    final ActivityOverlayPermission activity;
    final RelativeLayout layout;
    final ObjectAnimator firstAnimator;
    final ObjectAnimator secondAnimator;

    OverlayAnimationListener(ActivityOverlayPermission permission, RelativeLayout layout, ObjectAnimator firstAnimator, ObjectAnimator secondAnimator){
        this.activity = permission;
        this.layout = layout;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the chain continues even when the
        // first animation is cancelled.
        layout.setVisibility(View.VISIBLE);
        firstAnimator.start();
        secondAnimator.start();
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }

}
