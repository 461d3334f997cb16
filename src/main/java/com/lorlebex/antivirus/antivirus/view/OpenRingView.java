/*
 * Draws an open ring as one white, anti-aliased, 2dp stroked arc that by default sweeps 270
 * degrees from a start angle of 0. The getter and setter pairs for both angles let the angles be
 * animated, and each setter invalidates so every new value is redrawn. onLayout derives the arc
 * bounds from the measured width.
 */
package com.lorlebex.antivirus.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;

import unnamed.BatteryUtils;

public class OpenRingView extends View {
    public Paint paint;

    /**
     * In degrees, with 0 at three o'clock and positive values turning clockwise, as Canvas.drawArc
     * uses them.
     */
    public float startAngle;
    public float sweepAngle;
    public RectF arcBounds;
    public float strokeWidth;
    public float viewWidth;

    public OpenRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokeWidth = BatteryUtils.dp(2);
        sweepAngle = 270f;

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(MyApplication.instance.getResources().getColor(R.color.white));
        arcBounds = new RectF();
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // useCenter is false, so only the curved stroke is drawn, with no wedge lines to the
        // centre.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        getMeasuredHeight();
        // Square bounds inset by half the stroke so the ring is not clipped
        arcBounds.left = strokeWidth / 2f;
        arcBounds.top = strokeWidth / 2f;
        // Right and bottom both come from the width, giving square bounds; for example, a 100px
        // width with a 4px stroke gives bounds from 2 to 98 on both axes.
        arcBounds.right = viewWidth - strokeWidth / 2f;
        arcBounds.bottom = viewWidth - strokeWidth / 2f;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        // Invalidating here makes an animated angle take effect on the next frame.
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
