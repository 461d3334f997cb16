package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class ShowPointerStartListener
  implements Animator.AnimatorListener
{
  final int offset;
  final SpinScreenFragment screen;
  final int startX;
  final int startY;
  
  /**
   * The arguments come in the order startX, offset, startY.
   */
  ShowPointerStartListener(SpinScreenFragment screen, int startX, int offset, int startY)
  {
    this.screen = screen;
    this.startX = startX;
    this.offset = offset;
    this.startY = startY;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator) {}
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    // Places the icon at its start point, shifted back by a tenth of the offset
    this.screen.leftTopIcon.setX(this.startX - this.offset * 5 / 50);
    // This is integer math. With offset 100, 100*5/50 = 10, so startY 200 gives 190. With offset
    // 9, 45/50 = 0, so there is no shift.
    this.screen.leftTopIcon.setY(this.startY - this.offset * 5 / 50);
    // 0 is View.VISIBLE.
    this.screen.leftTopIcon.setVisibility(View.VISIBLE);
    this.screen.storageStatText.setVisibility(View.VISIBLE);
  }
}
