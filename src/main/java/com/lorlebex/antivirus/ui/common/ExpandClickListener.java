/*
 * Toggles an expandable text view between the height of all its lines and the height of maxLines
 * on each click. The height change runs over 500 ms, and the indicator turns 180 degrees over the
 * same time to show the new state.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;

class ExpandClickListener implements View.OnClickListener {
    /**
     * Starts false, so the first click expands; it is flipped before the target height is worked
     * out.
     */
    boolean expanded;
    final ExpandableTextView textView;

    ExpandClickListener(ExpandableTextView customExpandableTextView) {
        this.textView = customExpandableTextView;
    }

    @Override
    public void onClick(View v) {
        int init;
        int next;

        expanded = !expanded;

        // Stops any running height animation first, so getHeight reads where that animation
        // stopped instead of racing it.
        textView.textView.clearAnimation();

        init = textView.textView.getHeight();

        if (expanded) {
            // Delta from the current height to all lines, e.g. line height 20 and 10 lines from a
            // height of 60 gives 200 - 60 = 140.
            next = textView.textView.getLineHeight() * textView.textView.getLineCount() - init;
            RotateAnimation rotate0 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate0.setDuration(500);
            // Fill-after keeps the indicator turned once the rotation ends, so the next click
            // starts from 180.
            rotate0.setFillAfter(true);
            textView.indicatorView.startAnimation(rotate0);
        } else {
            // Collapsing to maxLines gives a negative delta, e.g. 20*3 - 200 = -140.
            next = textView.textView.getLineHeight() * textView.maxLines - init;
            RotateAnimation rotate0 = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate0.setDuration(500);
            rotate0.setFillAfter(true);
            textView.indicatorView.startAnimation(rotate0);
        }

        Animation expandAni = new ExpandAnimation(this, init, next);
        expandAni.setDuration(500);
        // The anticipate-overshoot curve dips first, then passes the target height before settling
        // on it.
        expandAni.setInterpolator(new AnticipateOvershootInterpolator());

        textView.textView.startAnimation(expandAni);
    }
}
