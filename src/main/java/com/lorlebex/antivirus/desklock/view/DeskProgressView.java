/*
 * Draws a gauge as two arcs that share a start angle of 145 degrees and together span maxSweep
 * degrees: a white stroke for the filled part and a translucent track for the rest. setSweep turns
 * a fraction into degrees and redraws, and onSizeChanged sets the bounds that onDraw needs.
 */
package com.lorlebex.antivirus.desklock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class DeskProgressView extends View {

    /**
     * Width in dp; both paints convert it to pixels, and the arc bounds are inset by half of it,
     * which integer division makes 3 dp.
     */
    public int strokeWidth = 6;


    /**
     * Total gauge angle in degrees, so the arcs run from 145 to 395 and leave a 110-degree gap.
     */
    public int maxSweep = 250;

    /**
     * Filled angle in degrees, not a fraction, because setSweep scales its input by maxSweep.
     */
    public float sweep;

    public Paint arcPaint;

    public Paint trackPaint;
    public RectF arcBounds;
    public int measuredWidth;
    public int measuredHeight;

    public DeskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(BatteryUtils.dpToPx(strokeWidth));
        arcPaint.setColor(Color.WHITE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(BatteryUtils.dpToPx(strokeWidth));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(context.getResources().getColor(R.color.transparent66));
        trackPaint.setAntiAlias(true);
    }


    /**
     * Returns degrees: after setSweep(0.5) this gives 125.
     */
    public float getSweep() {
        return sweep;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 145, sweep, false, arcPaint);
        // The track starts where the filled arc ends and covers what is left of maxSweep; with
        // sweep 100 it draws 150 degrees from 245.
        canvas.drawArc(arcBounds, 145 + sweep, maxSweep - sweep, false, trackPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // A stroke is centered on the oval's edge, so insetting by half the stroke keeps the whole
        // arc inside the view.
        arcBounds = new RectF(BatteryUtils.dpToPx(strokeWidth / 2), BatteryUtils.dpToPx(strokeWidth / 2), measuredWidth - BatteryUtils.dpToPx(strokeWidth / 2), measuredHeight - BatteryUtils.dpToPx(strokeWidth / 2));
        arcBounds = new RectF(BatteryUtils.dpToPx(strokeWidth / 2), BatteryUtils.dpToPx(strokeWidth / 2), measuredWidth - BatteryUtils.dpToPx(strokeWidth / 2), measuredHeight - BatteryUtils.dpToPx(strokeWidth / 2));
    }

    public void setSweep(float sweep) {
        // An input of 0 to 1 spans the gauge; 0.4 gives 100 degrees.
        this.sweep = sweep * maxSweep;
        invalidate();
    }
}
