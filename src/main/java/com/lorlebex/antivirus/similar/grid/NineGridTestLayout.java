/*
 * Thin subclass of NineGridLayout that only forwards the two standard view constructors, so it can
 * be built in code or inflated from XML.
 */
package com.lorlebex.antivirus.similar.grid;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.NineGridLayout;

public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
