/*
 * Feeds each integer frame of the junk screen's count-up animator into the donut view's a method,
 * from 0 up to the final memory value.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final JunkScreenFragment owner;

  ProgressUpdateListener(JunkScreenFragment fragment) {
    owner = fragment;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    int value = ((Integer)animator.getAnimatedValue()).intValue();
    owner.progressDonut.a(value);
  }
}
