package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class HideStorageStatTextListener
  implements Animator.AnimatorListener
{
  final SpinScreenFragment screen;
  
  HideStorageStatTextListener(SpinScreenFragment screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // 4 is View.INVISIBLE, so the text keeps its layout space. A cancel also reaches this.
    this.screen.storageStatText.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
