/*
 * Takes each value from SelectionReceiver's collapse animation and applies it as the tab strip's
 * height in pixels, hiding the tab container as it goes.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SelectionReceiver receiver;

    CollapseAnimatorListener(SelectionReceiver selectionReceiver) {
        receiver = selectionReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams layoutParams;
        // The cast requires the tab strip's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        layoutParams = (LinearLayout.LayoutParams) receiver.screen.tabLayout.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        receiver.screen.tabLayout.setLayoutParams(layoutParams);
        // Hiding on every frame, including the first, makes the container disappear as soon as the
        // animation starts, while the strip keeps shrinking toward 0.
        receiver.screen.tabContainer.setVisibility(View.GONE);
    }
}
