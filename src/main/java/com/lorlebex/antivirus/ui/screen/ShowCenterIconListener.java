package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class ShowCenterIconListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final int startX;
   final int delta;
   final int startY;

   ShowCenterIconListener(SpinScreenFragment fragment, int startX, int delta, int startY) {
      this.fragment = fragment;
      this.startX = startX;
      this.delta = delta;
      this.startY = startY;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
      // Offset is delta/24 with integer division: delta 100 gives 4, any delta below 24 gives 0,
      // moving the start up and left.
      this.fragment.centerIcon.setX((float)(this.startX - this.delta / 24));
      this.fragment.centerIcon.setY((float)(this.startY - this.delta / 24));
      this.fragment.centerIcon.setVisibility(View.VISIBLE);
   }
}
