package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

// Moves the icon along its path as the animation progresses.
class LeftMidIconOnCenterBranchUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SpinScreenFragment fragment;
   float[] position = new float[2];

   LeftMidIconOnCenterBranchUpdater(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      // Below 1.0 the icon sits at fraction times length along the center branch; at 1.0 it keeps
      // the previous frame's position.
      if(fraction < 1.0F) {
         (new PathMeasure(this.fragment.centerBranchPath, false)).getPosTan(fraction * (new PathMeasure(this.fragment.centerBranchPath, false)).getLength(), this.position, (float[])null);
         this.fragment.leftMidIcon.setX(this.position[0]);
         this.fragment.leftMidIcon.setY(this.position[1]);
      }
   }
}
