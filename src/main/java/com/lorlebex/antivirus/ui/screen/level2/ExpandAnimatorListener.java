/*
 * Takes each value from SelectionReceiver's expand animation and applies it as the tab strip's
 * height in pixels, showing the tab container as it goes.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SelectionReceiver receiver;

    ExpandAnimatorListener(SelectionReceiver selectionReceiver) {
        receiver = selectionReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams layoutParams;
        layoutParams = (LinearLayout.LayoutParams) receiver.screen.tabLayout.getLayoutParams();
        // The Integer cast matches ValueAnimator.ofInt, which SelectionReceiver uses to build this
        // animation.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        receiver.screen.tabLayout.setLayoutParams(layoutParams);
        // The container becomes visible on the first frame while the strip grows from 0 to
        // listHeight.
        receiver.screen.tabContainer.setVisibility(View.VISIBLE);
    }
}
