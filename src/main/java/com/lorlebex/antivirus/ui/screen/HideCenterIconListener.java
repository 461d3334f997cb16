package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class HideCenterIconListener
  implements Animator.AnimatorListener
{
  final SpinScreenFragment screen;
  
  HideCenterIconListener(SpinScreenFragment screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // 4 is View.INVISIBLE, so the icon keeps its layout space. A cancel also reaches this.
    this.screen.centerIcon.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
