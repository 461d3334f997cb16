package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

// Moves the icon along its path as the animation progresses.
class LeftTopIconOnLeftBranchUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SpinScreenFragment fragment;
   float[] position = new float[2];

   LeftTopIconOnLeftBranchUpdater(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      // At fraction 1.0 the icon is not moved and keeps its position from the last earlier frame.
      if(fraction < 1.0F) {
         // Distance is fraction times path length: 0.25 of a 400 px path places the icon 100 px
         // along.
         float length = (new PathMeasure(this.fragment.leftBranchPath, false)).getLength();
         (new PathMeasure(this.fragment.leftBranchPath, false)).getPosTan(fraction * length, this.position, (float[])null);
         this.fragment.leftTopIcon.setX(this.position[0]);
         this.fragment.leftTopIcon.setY(this.position[1]);
      }
   }
}
