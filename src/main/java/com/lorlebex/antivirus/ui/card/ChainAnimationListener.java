package com.lorlebex.antivirus.ui.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

class ChainAnimationListener
  implements Animator.AnimatorListener
{
  final RiskActionCard card;
  final AnimatorSet pulseIconAnim;
  final AnimatorSet iconAnim;
  
  ChainAnimationListener(RiskActionCard paramRiskActionCard, AnimatorSet paramAnimatorSet1, AnimatorSet paramAnimatorSet2)
  {
    this.card = paramRiskActionCard;
    this.pulseIconAnim = paramAnimatorSet1;
    this.iconAnim = paramAnimatorSet2;
  }
  
  @Override
  public void onAnimationStart(Animator animation) {}
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.card.actionLayout2.setVisibility(View.GONE);
    this.card.resultLayout.setVisibility(View.VISIBLE);
    this.pulseIconAnim.start();
    this.iconAnim.start();
  }
  
  @Override
  public void onAnimationCancel(Animator animation) {}
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
}
