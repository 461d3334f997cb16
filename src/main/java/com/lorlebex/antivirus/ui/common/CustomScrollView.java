/*
 * Extends a standard ScrollView so that, after its normal handling, every scroll position change
 * is passed to an optional listener.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    private Context context;

    public CustomScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Only one listener is held, so a new one replaces the previous one, and null stops
     * forwarding.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The super call runs first, so the view has finished its own scroll handling before the
        // listener receives l and t and the old values oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }
}
