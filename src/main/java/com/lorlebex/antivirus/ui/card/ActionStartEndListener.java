/*
 * Runs the status icon and label through the outcome animation of a RiskActionCard. They are shown
 * but fully transparent when the set starts, and removed when it ends, after which the card is
 * slid out and refreshed.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.view.View;

class ActionStartEndListener
  implements Animator.AnimatorListener
{
  final RiskActionCard card;
  
  ActionStartEndListener(RiskActionCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onAnimationStart(Animator animation)
  {
    // Alpha drops to 0 before the views turn visible, so they do not flash opaque before the
    // fade-in animators take over.
    this.card.statusIcon.setAlpha(0.0F);
    this.card.statusText.setAlpha(0.0F);
    this.card.statusIcon.setVisibility(View.VISIBLE);
    this.card.statusText.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.card.statusIcon.setVisibility(View.GONE);
    this.card.statusText.setVisibility(View.GONE);
    this.card.slideOutAndRefresh();
  }
  
  @Override
  public void onAnimationCancel(Animator animation) {}
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
}
