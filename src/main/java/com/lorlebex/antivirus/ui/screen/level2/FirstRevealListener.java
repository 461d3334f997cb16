/*
 * Makes the purchase screen's first reveal view visible as its animation starts, so the view
 * appears together with the animation rather than before it; end and repeat are ignored.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FirstRevealListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  FirstRevealListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.firstRevealView.setVisibility(View.VISIBLE);
  }
}
