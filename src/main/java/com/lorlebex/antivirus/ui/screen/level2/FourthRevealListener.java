/*
 * Shows the purchase screen's fourth reveal view at the moment its animation starts, so it comes
 * into sight with the animation; the end and repeat callbacks do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FourthRevealListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  FourthRevealListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.fourthRevealView.setVisibility(View.VISIBLE);
  }
}
