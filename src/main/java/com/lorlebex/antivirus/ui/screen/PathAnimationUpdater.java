package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

class PathAnimationUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  final SpinScreenFragment screen;
  float[] position;
  
  PathAnimationUpdater(SpinScreenFragment screen)
  {
    this.screen = screen;
    this.position = new float[2];
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    float f = animator.getAnimatedFraction();
    // At fraction 1.0 nothing is set, so the icon stays at its last in-progress position.
    if (f < 1.0F)
    {
      // A new PathMeasure is built on every frame from the current pathInnerRing.
      PathMeasure measure = new PathMeasure(this.screen.pathInnerRing, false);
      // Example: fraction 0.5 on an arc of length 300 places the icon 150 along it.
      measure.getPosTan(f * measure.getLength(), this.position, null);
      this.screen.leftTopIcon.setX(this.position[0]);
      this.screen.leftTopIcon.setY(this.position[1]);
    }
  }
}
