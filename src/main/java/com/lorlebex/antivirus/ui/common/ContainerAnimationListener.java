/*
 * Reacts only to an animation's end: it removes every child view from the given RiskViewContainer,
 * then notifies the callback if one was supplied.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.animation.Animation;

class ContainerAnimationListener implements Animation.AnimationListener {

    final RiskViewContainer container;
    final AnimationEndCallback callback;

    ContainerAnimationListener(final RiskViewContainer container, final AnimationEndCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Views are removed before the callback runs, so the callback already sees an empty
        // container.
        container.removeAllViews();
        // The callback is optional and may be null.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
