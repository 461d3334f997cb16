/*
 * Strokes a white check mark inside a white circular outline. onSizeChanged rebuilds the check
 * path from the measured size, and onDraw strokes that path and the circle; nothing else changes
 * the drawing.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class OkCircleView extends View {
    public float viewWidth;
    public float viewHeight;
    /**
     * Width of the check stroke.
     */
    public float outerStrokeWidth;
    /**
     * Width of the circle stroke, also used to shrink the circle radius.
     */
    public float innerStrokeWidth;

    public Paint checkPaint;
    public Path checkPath;
    public Paint circlePaint;

    public OkCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerStrokeWidth = BatteryUtils.dpToPx(2.0f);
        innerStrokeWidth = BatteryUtils.dpToPx(2.0f);
        checkPath = new Path();
        checkPaint = new Paint();
        checkPaint.setAntiAlias(true);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(outerStrokeWidth);
        checkPaint.setColor(context.getResources().getColor(R.color.white));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(innerStrokeWidth);
        circlePaint.setColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(checkPath, checkPaint);
        // The radius is half the width minus one stroke width, so the outline sits fully inside
        // the view horizontally; the centre uses the height for y.
        canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2 - innerStrokeWidth, circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Reset so each size change replaces the check rather than adding to it.
        checkPath.reset();
        // The three points are fractions of a 5.75-unit grid. In a 115 px square the first point
        // is (37.4, 59.2), the second (52.2, 77.5) and the tip (85.4, 40).
        checkPath.moveTo(viewWidth * 1.87f / 5.75f, viewHeight * 2.96f / 5.75f);
        checkPath.lineTo(viewWidth * 2.61f / 5.75f, viewHeight * 3.877f / 5.75f);
        checkPath.lineTo(viewWidth * 4.27f / 5.75f, viewHeight * 2.0f / 5.75f);
    }
}
