/*
 * A TextView that, when inflated from XML, reads a font asset name from its CustomTextView
 * styleable attributes and passes it to applyFontFamily.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * Construction from code skips attribute reading, so no font name is looked up.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    private void applyAttributes(AttributeSet attrs) {
        Context context = getContext();
        // Index 0 of this styleable holds the font name, and the typed array is recycled after
        // use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontFamilyAsset = typedArray.getString(0);
        applyFontFamily(context, fontFamilyAsset);
        typedArray.recycle();
    }

    private void applyFontFamily(Context context, String fontAssetName) {
        // Returns at once in the layout editor preview.
        if (isInEditMode())
            return;
    }
}
