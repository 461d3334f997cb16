/*
 * Fills a slanted four-sided shape spanning the view in a colour set from outside. setInnerColor
 * stores the colour and invalidates, onSizeChanged records the measured size, and onDraw rebuilds
 * the path from that size and fills it.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdUtils;

public class RhambusView extends View {
    public float viewWidth;
    public float viewHeight;
    /**
     * Starts at 0, which as an ARGB colour is fully transparent, so nothing is visible until
     * setInnerColor is called.
     */
    public int innerColor;

    public Paint fillPaint;
    public Path rhombPath;

    public RhambusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        rhombPath = new Path();
    }

    public int getInnerColor() {
        return innerColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        fillPaint.setColor(innerColor);
        rhombPath.reset();
        // Vertices scale with the width. For width 270: (180, 0), then (0, 40), then a point on
        // the bottom edge, then (270, height - 40); the fill closes the path back to the first
        // point.
        rhombPath.moveTo(viewWidth / 3.0f * 2.0f, 0.0f);
        rhombPath.lineTo(0.0f, viewWidth / 3.0f * 2.0f / 9.0f * 2.0f);
        // The x of the bottom vertex comes from the AdUtils helper, using the width with 3 and 2.
        rhombPath.lineTo(AdUtils.subtractDivScale(viewWidth, 3.0f, 2.0f, viewWidth), viewHeight);
        rhombPath.lineTo(viewWidth, viewHeight - viewWidth / 3.0f * 2.0f / 9.0f * 2.0f);
        canvas.drawPath(rhombPath, fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        invalidate();
    }
}
