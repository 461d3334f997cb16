package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class ShowRightTopIconListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final int startX;
   final int delta;
   final int startY;

   ShowRightTopIconListener(SpinScreenFragment fragment, int startX, int delta, int startY) {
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
      this.fragment.rightTopIcon.setX((float)(this.startX - this.delta * 5 / 50));
      this.fragment.rightTopIcon.setY((float)(this.startY - this.delta * 5 / 50));
      // The icon and apps-scanned text become visible only once this animation starts.
      this.fragment.rightTopIcon.setVisibility(View.VISIBLE);
      this.fragment.appsScannedText.setVisibility(View.VISIBLE);
   }
}
