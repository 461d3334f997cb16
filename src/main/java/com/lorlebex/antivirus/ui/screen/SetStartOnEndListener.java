package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;

class SetStartOnEndListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final AnimatorSet nextSet;

   SetStartOnEndListener(SpinScreenFragment fragment, AnimatorSet nextSet) {
      this.fragment = fragment;
      this.nextSet = nextSet;
   }

   public void onAnimationCancel(Animator animator) {
   }

   /**
    * Android also calls this after a cancel, so the next set starts whether the watched animation
    * finished or was cancelled.
    */
   public void onAnimationEnd(Animator animator) {
      this.nextSet.start();
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
   }
}
