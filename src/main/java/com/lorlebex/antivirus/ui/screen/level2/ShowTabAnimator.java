/*
 * Applies each animated height value to the tab strip as the tab bar expands from 0 back to the
 * measured tab height, and makes the tab container visible.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class ShowTabAnimator
  implements ValueAnimator.AnimatorUpdateListener
{

  public void onAnimationUpdate(ValueAnimator animator)
  {
      LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)receiver.fragment.tabLayout.getLayoutParams();
      layoutparams.height = ((Integer)animator.getAnimatedValue()).intValue();
      receiver.fragment.tabLayout.setLayoutParams(layoutparams);
      // Set on every frame, so the container is shown from the first frame while the strip is
      // still growing.
      receiver.fragment.tabContainer.setVisibility(View.VISIBLE);
      return;
  }

  ShowTabAnimator(TabCountReceiver receiver)
  {
      this.receiver = receiver;
  }

  final TabCountReceiver receiver;
}
