/*
 * Swaps a FeatureCard's first button for its second. When the watched animation starts, the second
 * button is shown and runs the stored animation; when the watched animation ends, the first button
 * is set to GONE.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.view.animation.Animation;

class CardAnimationStartListener implements Animation.AnimationListener {
    /**
     * The animation played on the second button, which is separate from the animation this
     * listener is attached to.
     */
    final Animation animation;
    final FeatureCard controller;

    CardAnimationStartListener(FeatureCard controller, Animation animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation1) {
        controller.secondButton.setVisibility(View.VISIBLE);
        controller.secondButton.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation1) {
    }

    @Override
    public void onAnimationEnd(Animation animation1) {
        controller.firstButton.setVisibility(View.GONE);
    }
}
