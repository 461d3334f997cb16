package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final JunkScreenFragment owner;

  ProgressUpdateListener(JunkScreenFragment paramJunkScreenFragment) {
    owner = paramJunkScreenFragment;
  }

  public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    owner.progressDonut.a(i);
  }
}
