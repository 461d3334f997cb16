/*
 * A ViewPager whose swiping can be turned off. While it is off, the pager neither intercepts nor
 * consumes touch events, so dragging does not change pages.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    /**
     * Takes effect from the next touch event. setCurrentItem is not overridden, so pages can still
     * be changed from code.
     */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }


}
