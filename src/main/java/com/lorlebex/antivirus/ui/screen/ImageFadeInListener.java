package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Starts two follow-up animators as soon as the watched animation starts, so all three run
 * together.
 */
class ImageFadeInListener implements Animator.AnimatorListener{
    final ActivityOverlayPermission activity;
    final ImageView imageView;
    final ObjectAnimator firstAnimator;
    final ObjectAnimator secondAnimator;

    ImageFadeInListener(ActivityOverlayPermission permission, ImageView view, ObjectAnimator firstAnimator, ObjectAnimator secondAnimator){
        this.activity = permission;
        this.imageView = view;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
    }

    public void onAnimationStart(Animator animation) {
        // The image is made visible first so the animators act on a shown view.
        imageView.setVisibility(View.VISIBLE);
        firstAnimator.start();
        secondAnimator.start();
    }

    public void onAnimationEnd(Animator animation) {

    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }

}
