/*
 * Keeps the pulse icon visible only while its shrink-and-fade set runs. Android's Animator calls
 * onAnimationEnd after a cancel as well, so the icon is hidden in that case too.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.view.View;

class PulseIconListener
  implements Animator.AnimatorListener
{
  final RiskActionCard card;
  
  PulseIconListener(RiskActionCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onAnimationStart(Animator animation)
  {
    this.card.pulseIcon.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.card.pulseIcon.setVisibility(View.GONE);
  }
  
  @Override
  public void onAnimationCancel(Animator animation) {}
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
}
