package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.widget.ImageView;

class ImageClickOnEndListener implements Animator.AnimatorListener {
   final ActivityOverlayPermission activity;
   final ImageView image;

   ImageClickOnEndListener(ActivityOverlayPermission activity, ImageView image) {
      this.activity = activity;
      this.image = image;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
      // Runs after a cancel too; performClick fires the image's click listener as if the user had
      // tapped it.
      this.image.performClick();
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
   }
}
