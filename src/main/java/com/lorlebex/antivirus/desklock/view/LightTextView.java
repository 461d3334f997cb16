/*
 * A text view that loads Roboto Light from the app's assets and sets it as its typeface when
 * created.
 */
package com.lorlebex.antivirus.desklock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.BaseTextView;

public class LightTextView extends BaseTextView{
    public LightTextView(Context context) {
        // Null attributes still reach the font setup through the chained constructors.
        this(context, null);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The three-argument constructor has already set this font, so this path loads and sets it
        // twice.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Light.ttf");
        setTypeface(type);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Light.ttf");
        setTypeface(type);
    }
}
