package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * Switches the view's background to a fixed drawable when the animation ends. Cancel, repeat and
 * start are ignored.
 */
class ImageBackgroundListener
  implements Animator.AnimatorListener
{
  final ActivityOverlayPermission permission;
  final ImageView view;
  
  ImageBackgroundListener(ActivityOverlayPermission permission, ImageView view)
  {
    this.permission = permission;
    this.view = view;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // Android also calls onAnimationEnd after a cancel, so the background changes in that case
    // too.
    this.view.setBackgroundResource(2130837719);
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
