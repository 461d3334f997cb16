package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The inner rhombus of the boost result: the same slanted shape as RhambusView, drawn as an
 * outline in innerColor.
 */
public class Rhambus2View extends View {
    public float viewWidth;
    public float viewHeight;
    public int innerColor;

    public Paint strokePaint;
    public Path rhombPath;

    public Rhambus2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        rhombPath = new Path();
    }

    public int getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(innerColor);
        float inset = strokePaint.getStrokeWidth() / 2;
        float w = viewWidth - inset, h = viewHeight - inset, slant = viewWidth / 3.0f * 2.0f / 9.0f * 2.0f;
        rhombPath.reset();
        rhombPath.moveTo(viewWidth / 3.0f * 2.0f, inset);
        rhombPath.lineTo(inset, slant);
        rhombPath.lineTo(viewWidth / 3.0f, h);
        rhombPath.lineTo(w, viewHeight - slant);
        rhombPath.close();
        canvas.drawPath(rhombPath, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
