package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

// Moves the icon along its path as the animation progresses.
class RightTopIconOnArcUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SpinScreenFragment fragment;
   float[] position = new float[2];

   RightTopIconOnArcUpdater(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      // Below 1.0 the icon sits at fraction times length along the arc path; at 1.0 it keeps the
      // previous frame's position.
      if(fraction < 1.0F) {
         (new PathMeasure(this.fragment.arcPath, false)).getPosTan(fraction * (new PathMeasure(this.fragment.arcPath, false)).getLength(), this.position, (float[])null);
         this.fragment.rightTopIcon.setX(this.position[0]);
         this.fragment.rightTopIcon.setY(this.position[1]);
      }
   }
}
