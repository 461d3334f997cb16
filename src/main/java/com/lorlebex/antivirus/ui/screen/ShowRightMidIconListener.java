package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class ShowRightMidIconListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final int startX;
   final int delta;
   final int startY;

   ShowRightMidIconListener(SpinScreenFragment fragment, int startX, int delta, int startY) {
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
      // Starts the icon up and left by delta*5/50 in integer math: delta 100 gives 10, delta 9
      // gives 0.
      this.fragment.rightMidIcon.setX((float)(this.startX - this.delta * 5 / 50));
      this.fragment.rightMidIcon.setY((float)(this.startY - this.delta * 5 / 50));
      // The icon and files-scanned text become visible only once this animation starts.
      this.fragment.rightMidIcon.setVisibility(View.VISIBLE);
      this.fragment.filesScannedText.setVisibility(View.VISIBLE);
   }
}
