package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;

class NoOpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final SpinScreenFragment fragment;

   NoOpUpdateListener(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Takes no action on any frame; registering it changes nothing on screen.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
   }
}
