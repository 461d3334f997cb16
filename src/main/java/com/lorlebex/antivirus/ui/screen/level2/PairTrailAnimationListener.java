/*
 * Keeps the icon at index visible while its animation runs and hides it when the animation ends.
 * It does not call startIconAnimations, so its end starts no further animation.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class PairTrailAnimationListener
  implements Animation.AnimationListener
{
  final ResidualFilesFragment fragment;
  final int index;

  PairTrailAnimationListener(ResidualFilesFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.INVISIBLE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.VISIBLE);
  }
}
