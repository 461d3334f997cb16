/*
 * Keeps the icon at index visible while its animation runs and hides it when the animation ends.
 * It then calls the fragment's startIconAnimations, so the icon cycle chains from this listener's
 * end event.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class SameIconAnimationListener
  implements Animation.AnimationListener
{
  final ResidualFilesFragment fragment;
  final int index;

  SameIconAnimationListener(ResidualFilesFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.INVISIBLE);
    this.fragment.startIconAnimations();
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.VISIBLE);
  }
}
