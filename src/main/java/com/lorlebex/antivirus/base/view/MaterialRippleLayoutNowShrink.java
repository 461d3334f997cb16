package com.lorlebex.antivirus.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A button frame around its child: shows the touch ripple, without shrinking on press. */
public class MaterialRippleLayoutNowShrink extends FrameLayout {

    public MaterialRippleLayoutNowShrink(Context context) {
        this(context, null);
    }

    public MaterialRippleLayoutNowShrink(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        int[] attr = {android.R.attr.selectableItemBackground};
        android.content.res.TypedArray a = context.obtainStyledAttributes(attr);
        setForeground(a.getDrawable(0));
        a.recycle();
    }
}
