package com.lorlebex.antivirus.ui.screen;

import android.animation.ValueAnimator;
import android.os.Build;

class StatusBarColorUpdater2
  implements ValueAnimator.AnimatorUpdateListener
{
  final SpinScreenFragment screen;
  
  StatusBarColorUpdater2(SpinScreenFragment screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // setStatusBarColor exists only from API 21; older devices keep their bar color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.screen.hostActivity.getWindow().setStatusBarColor(((Integer)animator.getAnimatedValue()).intValue());
    }
  }
}
