package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class HideStatusTextListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;

   HideStatusTextListener(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationCancel(Animator animator) {
   }

   /**
    * Also runs after a cancel, so the status text ends up invisible either way; 4 keeps its layout
    * space.
    */
   public void onAnimationEnd(Animator animator) {
      this.fragment.statusText.setVisibility(View.INVISIBLE);
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
   }
}
