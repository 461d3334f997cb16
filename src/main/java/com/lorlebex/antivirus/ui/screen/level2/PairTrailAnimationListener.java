package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

/**
 * The trail icon of a two-icon round. It shows itself while moving and hides afterwards, but never
 * restarts the cycle.
 */
class PairTrailAnimationListener
  implements Animation.AnimationListener
{
  final ResidualFilesFragment fragment;
  final int index;

  PairTrailAnimationListener(ResidualFilesFragment paramResidualFilesFragment, int paramInt)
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
