/*
 * Thin subclass of NineGridSdkLayout that only forwards the two standard view constructors, so it
 * can be built in code or inflated from XML.
 */
package com.lorlebex.antivirus.similar.grid;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.NineGridSdkLayout;

public class NineGridTestSDKLayout extends NineGridSdkLayout {
    public NineGridTestSDKLayout(Context context) {
        super(context);
    }

    public NineGridTestSDKLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
