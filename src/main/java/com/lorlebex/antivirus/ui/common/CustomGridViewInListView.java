/*
 * GridView that measures with an unbounded height, so it takes the full height of all its rows
 * when placed inside a scrolling ListView.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that measures its full height so it can be placed inside a ListView
 */
public class CustomGridViewInListView extends GridView {
    public CustomGridViewInListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridViewInListView(Context context) {
        super(context);
    }

    public CustomGridViewInListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode value is MeasureSpec.AT_MOST and the size is the largest that fits in a measure
        // spec. The grid therefore reports the height of every row instead of being cut to the
        // parent's height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, 0x80000000));
    }
}
