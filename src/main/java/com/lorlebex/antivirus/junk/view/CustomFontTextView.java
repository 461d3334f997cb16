/*
 * A text view that loads the icon font from assets and uses it as its typeface when created from
 * layout attributes.
 */
package com.lorlebex.antivirus.junk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.BaseTextView;

public class CustomFontTextView extends BaseTextView {

    /**
     * Built this way from code, the view keeps the inherited typeface; only the two
     * attribute-taking constructors load the icon font.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "lionmobi_fonticon.ttf");
        setTypeface(font);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "lionmobi_fonticon.ttf");
        setTypeface(font);
    }

}
