/*
 * Animation listener that, once the animation ends, removes all children of the risk view
 * container and then reports completion through an optional callback; start and repeat events do
 * nothing.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.animation.Animation;

class RiskViewRemoveListener implements Animation.AnimationListener {
    final RemoveCallback callback;
    final RiskViewContainer container;

    RiskViewRemoveListener(RiskViewContainer riskViewContainer, RemoveCallback removeCallback) {
        this.container = riskViewContainer;
        this.callback = removeCallback;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        container.removeAllViews();
        // The callback may be null; it runs after the views are gone, so it sees an empty
        // container.
        if (callback != null) { callback.onFinished(); }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
