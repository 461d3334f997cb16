/*
 * Animates a text view's height from a start value by a signed delta, reaching the view through
 * its owner.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final int startHeight;
    final int heightDelta;
    final ExpandToggleListener owner;

    ExpandAnimation(ExpandToggleListener expandClickListener, int i, int x) {
        this.owner = expandClickListener;
        this.startHeight = i;
        this.heightDelta = x;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Height is start + delta * t; e.g. start 60, delta 140, t 0.5 gives 130. An overshooting
        // interpolator can push t outside 0..1.
        owner.expandableView.textView.setHeight((int) (startHeight + heightDelta * interpolatedTime));
    }

}
