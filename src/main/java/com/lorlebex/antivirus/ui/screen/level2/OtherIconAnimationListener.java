package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

/**
 * Used for icons 1 and 2 in a three-icon round. It shows the icon while moving and hides it after,
 * but never restarts the cycle.
 */
class OtherIconAnimationListener
  implements Animation.AnimationListener
{
  final ResidualFilesFragment fragment;
  final int index;

  OtherIconAnimationListener(ResidualFilesFragment paramResidualFilesFragment, int paramInt)
  {
    this.fragment = paramResidualFilesFragment;
    this.index = paramInt;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.INVISIBLE);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.fragment.iconViews[this.index].setVisibility(View.VISIBLE);
  }
}
