package com.lorlebex.antivirus.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that reports its scrolling to a listener. */
public class FlexibleScrollView extends ScrollView {

    /** Told of every scroll change. */
    public interface ScrollViewListener {
        void onScrollChanged(FlexibleScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public ScrollViewListener scrollViewListener;

    public FlexibleScrollView(Context context) {
        super(context);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
    }
}
