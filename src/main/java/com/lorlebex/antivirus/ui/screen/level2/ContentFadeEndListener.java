/*
 * Ends the purchase screen's second fade: through the ContentFadeListener that created it, it
 * reaches the fragment, shows the stage-two view as the fade starts and, at its end, sets
 * fadeOutDone, runs stage two and calls showStage.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class ContentFadeEndListener implements Animation.AnimationListener {
  final ContentFadeListener owner;

  ContentFadeEndListener(ContentFadeListener paramContentFadeListener) {
    owner = paramContentFadeListener;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    owner.owner.fadeOutDone = true;
    owner.owner.runStageTwo();
    owner.owner.showStage(owner.owner.nextStageTwo);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
    owner.owner.stageTwoView.setVisibility(View.VISIBLE);
  }
}
