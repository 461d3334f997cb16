/*
 * Applies each animated height value to the tab strip as the tab bar collapses, and hides the tab
 * container. A new ValueAnimator drives it from the measured tab height down to 0.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class HideTabAnimator
  implements ValueAnimator.AnimatorUpdateListener
{
  public void onAnimationUpdate(ValueAnimator animator)
  {
      LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)receiver.fragment.tabLayout.getLayoutParams();
      layoutparams.height = ((Integer)animator.getAnimatedValue()).intValue();
      receiver.fragment.tabLayout.setLayoutParams(layoutparams);
      // Set on every frame, the first included, so the container is gone at once while the strip's
      // height is still shrinking.
      receiver.fragment.tabContainer.setVisibility(View.GONE);
      return;
  }

  HideTabAnimator(TabCountReceiver tabCountReceiver)
  {
    receiver = tabCountReceiver;
  }

  final TabCountReceiver receiver;
}
