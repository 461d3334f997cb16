/*
 * Draws its text with a vertical linear gradient from startColor at the top to endColor at the
 * bottom. Both colors and an optional font asset name come from GradientTextView attributes. The
 * shader is rebuilt whenever the layout changes, so the gradient spans the view's current height.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class GradientTextView extends TextView {


    /**
     * Read only inside the constructors, so changing it later has no effect; a view built without
     * attributes gets black for both ends, which is a solid fill.
     */
    public int defaultColor = Color.BLACK;

    private int startColor, endColor;


    public GradientTextView(Context context) {
        super(context, null, -1);
        startColor = endColor = defaultColor;

    }


    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        // Index 0 is the start color and index 1 is the end color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        startColor = attributes.getColor(0, defaultColor);
        endColor = attributes.getColor(1, defaultColor);
        attributes.recycle();
        loadFont(attrs);

    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        startColor = attributes.getColor(0, defaultColor);
        endColor = attributes.getColor(1, defaultColor);
        attributes.recycle();
        loadFont(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout with unchanged bounds keeps the earlier shader.
        if (changed) {
            TextPaint paint = getPaint();
            // Both x coordinates are 0, so the gradient runs only vertically; with height 60, y 0
            // is startColor, y 60 is endColor, and CLAMP holds the end colors beyond that range.
            Shader shader = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    private void loadFont(AttributeSet attrs) {
        Context context = getContext();
        // Reads the same styleable a second time, this time for the font name at index 2.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        String fontFamilyAsset = typedArray.getString(2);
        applyFont(context, fontFamilyAsset);
        typedArray.recycle();
    }

    private void applyFont(Context context, String fontAssetName) {
        // In the layout editor preview the default typeface is kept.
        if (isInEditMode())
            return;
        // A missing attribute or HelveticaNeue keeps the default typeface. Any other name is
        // loaded through TypefaceCache.
        if (fontAssetName != null && !fontAssetName.equalsIgnoreCase("HelveticaNeue")) {
            setTypeface(TypefaceCache.getTypeface(context, fontAssetName));
        }
    }
}
