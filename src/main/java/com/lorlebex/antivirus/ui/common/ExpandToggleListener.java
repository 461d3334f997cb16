/*
 * Toggles an ExpandableTextView between its full text height and a height of maxLines lines on
 * each click. It rotates the indicator arrow and animates the text view's height from its current
 * value by a computed delta through ExpandAnimation.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;

class ExpandToggleListener implements View.OnClickListener {

    final ExpandableTextView expandableView;
    /**
     * Starts false, so the first click expands.
     */
    boolean expanded;

    ExpandToggleListener(final ExpandableTextView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Stops any running height animation before the start height is read.
        expandableView.textView.clearAnimation();
        final int startHeight = expandableView.textView.getHeight();
        int deltaHeight;

        if(expanded) {
            // Full height is line height times line count; e.g. 20 px lines, 6 lines and a current
            // 60 px give a delta of 60.
            deltaHeight = expandableView.textView.getLineHeight() * expandableView.textView.getLineCount() - startHeight;
            // Expand it, rotate the arrow 180 degree
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            // Keeps the arrow at its final angle once the rotation ends.
            rotateAnimation.setFillAfter(true);
            expandableView.indicatorView.startAnimation(rotateAnimation);
        }
        else {
            // Collapsed height is maxLines lines; e.g. 20 px lines, maxLines 3 and a current 120
            // px give a delta of -60.
            deltaHeight = expandableView.textView.getLineHeight() * expandableView.maxLines - startHeight;
            RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            expandableView.indicatorView.startAnimation(rotateAnimation);
        }
        final ExpandAnimation expandAnimation = new ExpandAnimation(this, startHeight, deltaHeight);
        expandAnimation.setDuration(500);
        // This interpolator first pulls back and then overshoots the target, so the height briefly
        // passes both ends.
        expandAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        expandableView.textView.startAnimation(expandAnimation);
    }
}
