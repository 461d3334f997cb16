/*
 * A grid layout that can be built in code or inflated from XML, adding only pass-through
 * constructors to BaseGridLayout.
 */
package com.lorlebex.antivirus.storage.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseGridLayout;

public class GrifLayoutForGalleryOuter extends BaseGridLayout {

    public GrifLayoutForGalleryOuter(Context context) {
        super(context);
    }

    public GrifLayoutForGalleryOuter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
