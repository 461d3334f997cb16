/*
 * Listens to a purchase-screen animation. At its start the stage-one view becomes visible. At its
 * end the fragment marks fadeInDone, runs stage one, calls showStage, and then chains a fresh fade
 * that takes the stage-two view from transparent to opaque.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class ContentFadeListener implements Animation.AnimationListener {
  final PurchaseFragment owner;

  ContentFadeListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    owner.fadeInDone = true;
    owner.runStageOne();
    owner.showStage(owner.nextStageOne);
    paramAnimation = new AlphaAnimation(0.0F, 1.0F);
    paramAnimation.setDuration(owner.fadeDuration);
    // Fill-after keeps the view at full opacity once the fade ends instead of snapping back to its
    // pre-animation state.
    paramAnimation.setFillAfter(true);
    paramAnimation.setAnimationListener(new ContentFadeEndListener(this));
    owner.stageTwoView.startAnimation(paramAnimation);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.stageOneView.setVisibility(View.VISIBLE);
  }
}
