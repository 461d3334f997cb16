package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.view.animation.Animation;

// Shows the action panel when the animation starts and hides the scan panel when it ends
class ViewSwapAnimationListener implements Animation.AnimationListener {

    final ActionCard owner;
    final Animation animation;

    ViewSwapAnimationListener(ActionCard ac, Animation anim) {
        owner = ac;
        animation = anim;
    }

    /**
     * The action panel is shown before its animation starts, so both panels are visible while the
     * two animations overlap.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        owner.actionPanel.setVisibility(View.VISIBLE);
        owner.actionPanel.startAnimation(this.animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The scan panel leaves the layout only once its own animation has ended.
        owner.scanPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
