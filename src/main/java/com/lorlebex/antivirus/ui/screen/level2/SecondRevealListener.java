/*
 * Turns on the purchase screen's second reveal view as its animation begins, so the view shows up
 * with the animation and not earlier; end and repeat need no handling.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class SecondRevealListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  SecondRevealListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.secondRevealView.setVisibility(View.VISIBLE);
  }
}
