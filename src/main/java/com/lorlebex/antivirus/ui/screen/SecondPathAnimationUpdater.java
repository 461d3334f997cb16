package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

class SecondPathAnimationUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  final SpinScreenFragment screen;
  float[] position;
  
  SecondPathAnimationUpdater(SpinScreenFragment screen)
  {
    this.screen = screen;
    this.position = new float[2];
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    float f = animator.getAnimatedFraction();
    if (f < 1.0F)
    {
      // A new PathMeasure is built on every frame from the current arcPath.
      PathMeasure measure = new PathMeasure(this.screen.arcPath, false);
      measure.getPosTan(f * measure.getLength(), this.position, null);
      this.screen.leftTopIcon.setX(this.position[0]);
      this.screen.leftTopIcon.setY(this.position[1]);
    }
  }
}
