/*
 * Moves the purchase screen from stage three to stage four. The stage-four view becomes visible as
 * the animation starts, and at its end stageThreeDone is set before runStageFour and showStage
 * run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class StageThreeAnimListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  StageThreeAnimListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    owner.stageThreeDone = true;
    owner.runStageFour();
    owner.showStage(owner.nextStageFour);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.stageFourView.setVisibility(View.VISIBLE);
  }
}
