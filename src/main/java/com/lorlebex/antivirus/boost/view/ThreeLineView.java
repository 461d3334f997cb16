/*
 * Draws a vertical line through the horizontal centre of the view with a small dot at each end.
 * The line grows out from the centre point as percent goes from 0 to 1. onSizeChanged collapses
 * everything to the centre, and setPercent works out both ends again and redraws.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class ThreeLineView extends View {

    public float percent;

    public float startX;
    public float endX;
    public float startY;
    public float endY;
    public float viewWidth;
    public float viewHeight;

    public Paint linePaint = new Paint();
    public Paint circlePaint;
    public float circleStartX;
    public float circleStartY;
    public float circleEndX;
    public float circleEndY;

    public ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getResources().getColor(R.color.transparent99));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(BatteryUtils.dpToPx(1));

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(BatteryUtils.dpToPx(7));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(context.getResources().getColor(R.color.transparent99));
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        canvas.drawCircle(circleStartX, circleStartY, BatteryUtils.dpToPx(2), circlePaint);
        canvas.drawCircle(circleEndX, circleEndY, BatteryUtils.dpToPx(2), circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Any earlier percent is lost here: after a resize the line is a single point again until
        // setPercent is called.
        circleStartX = circleEndX = startX = endX = viewWidth / 2;
        startY = endY = circleStartY = circleEndY = viewHeight / 2;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Each end moves from the centre toward an edge but stops 2 dp short of it, which is the
        // dot radius, so the dots stay inside the view. For example, with a height of 100 px and 2
        // dp equal to 4 px, percent 0.5 puts the ends at 50 − 46 × 0.5 = 27 and at 73.
        circleStartY = viewHeight / 2 - (viewHeight / 2 - BatteryUtils.dpToPx(2)) * percent;
        circleEndY = viewHeight / 2 + (viewHeight / 2 - BatteryUtils.dpToPx(2)) * percent;
        startY = viewHeight / 2 - (viewHeight / 2 - BatteryUtils.dpToPx(2)) * percent;
        endY = viewHeight / 2 + (viewHeight / 2 - BatteryUtils.dpToPx(2)) * percent;
        invalidate();
    }
}
