package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the guide's text background shown once it has faded in; the closing listener hides it
 * again at the end of each round.
 */
class FadeInEndListener implements Animator.AnimatorListener {
    final ActivityOverlayPermission activity;
    final View view;

    FadeInEndListener(ActivityOverlayPermission activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
