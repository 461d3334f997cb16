/*
 * Draws a circular progress ring: a full gray circle with a blue arc on top whose length is
 * sweepAngle degrees, starting at the top and running clockwise. onSizeChanged builds the arc
 * bounds from the measured size, so it must run before the first onDraw, and setSweepAngle redraws
 * with the new angle.
 */
package com.lorlebex.antivirus.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class ResultProgressView extends View {

    public Paint blueArcPaint;
    public Paint grayArcPaint;

    /**
     * Shared by both paints and also used to inset the arc bounds.
     */
    public float strokeWidth = BatteryUtils.dpToPx(4);//画笔大小dp
    public float viewWidth;//view宽度
    public float viewHeight;//view高度
    /**
     * The default of 60 colors one sixth of the ring blue.
     */
    public float sweepAngle = 60;//扇形所占角度0~360

    public RectF arcRect;

    public ResultProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blueArcPaint = new Paint();
        blueArcPaint.setAntiAlias(true);
        blueArcPaint.setColor(context.getResources().getColor(R.color.result_circle_blue));
        blueArcPaint.setStyle(Paint.Style.STROKE);
        blueArcPaint.setStrokeWidth(strokeWidth);

        grayArcPaint = new Paint();
        grayArcPaint.setAntiAlias(true);
        grayArcPaint.setColor(context.getResources().getColor(R.color.result_circle_gray));
        grayArcPaint.setStyle(Paint.Style.STROKE);
        grayArcPaint.setStrokeWidth(strokeWidth);
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating by -90 degrees around the center moves angle 0 from three o'clock to twelve
        // o'clock.
        canvas.rotate(-90f,viewWidth/2,viewHeight/2);
        canvas.drawArc(arcRect, 0, 360, false, grayArcPaint);
        canvas.drawArc(arcRect, 0, sweepAngle, false, blueArcPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Strokes are centered on the path, so insetting by half the stroke keeps them inside the
        // view: an 8px stroke in a 200px view gives bounds from 4 to 196.
        arcRect = new RectF(strokeWidth/2, strokeWidth/2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
    }

    /**
     * Stores the value as given, with no range check, then schedules a redraw.
     */
    public void setSweepAngle(float sweepAngle){
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
