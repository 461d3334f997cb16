/*
 * Chains the second stage of RiskActionCard's outcome animation. Once the content panel has faded
 * out, it swaps that panel for the result layout and starts the pulse and status-icon sets
 * together.
 */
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
  
  ChainAnimationListener(RiskActionCard card, AnimatorSet pulseIconAnim, AnimatorSet iconAnim)
  {
    this.card = card;
    this.pulseIconAnim = pulseIconAnim;
    this.iconAnim = iconAnim;
  }
  
  @Override
  public void onAnimationStart(Animator animation) {}
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // GONE takes the faded panel out of layout, not just out of sight.
    this.card.contentPanel.setVisibility(View.GONE);
    this.card.resultLayout.setVisibility(View.VISIBLE);
    this.pulseIconAnim.start();
    this.iconAnim.start();
  }
  
  @Override
  public void onAnimationCancel(Animator animation) {}
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
}
