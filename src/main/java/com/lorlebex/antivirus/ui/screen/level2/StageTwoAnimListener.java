/*
 * Moves the purchase screen from stage two to stage three. The stage-three view becomes visible
 * when the animation starts, and at its end stageTwoDone is set before runStageThree and showStage
 * run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class StageTwoAnimListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  StageTwoAnimListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    owner.stageTwoDone = true;
    owner.runStageThree();
    owner.showStage(owner.nextStageThree);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.stageThreeView.setVisibility(View.VISIBLE);
  }
}
