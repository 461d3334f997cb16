/*
 * Draws a decorative set of concentric arcs: three translucent halo arcs, three track arcs, two
 * dotted arcs near the edge, and three dashed arcs clipped to an outer band. onSizeChanged derives
 * every bounds rectangle and the dashed and dotted stroke widths from the measured size, and
 * onDraw draws nothing until that has run. setPercentNow maps a progress value in (0, 7] onto each
 * arc's start angle piecewise and then invalidates, so the next onDraw paints the new angles.
 */
package com.lorlebex.antivirus.junk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.AdUtils;
import unnamed.BatteryUtils;

public class GearView extends View {

    /**
     * Set from the measured size in onSizeChanged; viewWidth also supplies both centre coordinates
     * and the radius of the clip circle in onDraw.
     */
    public float viewWidth;
    public float viewHeight;

    /**
     * Thin dashes of 5 on and 5 off; the stroke width is half of strokeSize and is set once the
     * size is known.
     */
    public Paint dashPaint;

    /**
     * Drawn over the same arcs as dashPaint at full strokeSize width with 5 on and 55 off. Every
     * 60 units of arc length, one thick tick therefore lands on top of the dense thin ticks.
     */
    public Paint dashPaintSparse;

    /**
     * Inset by strokeSize / 2 on each side, so the outer edge of the full-width sparse stroke
     * meets the view edge.
     */
    public RectF dashBounds;

    /**
     * Base width for the dashed arcs and the clip radius; halves and quarters use integer
     * division, so 12 / 2 = 6 and 12 / 4 = 3.
     */
    public int strokeSize = 12;


    public Paint haloPaint;

    public Paint innerHaloPaint;

    /**
     * All six ring rectangles stay null until onSizeChanged, which creates them together; onDraw
     * tests only ring1Bounds for that reason.
     */
    public RectF ring1Bounds;

    public RectF ring2Bounds;

    public RectF ring3Bounds;

    public RectF ring4Bounds;

    public RectF ring5Bounds;

    public RectF ring6Bounds;

    /**
     * Reset and rebuilt inside onDraw on every frame instead of allocating a new Path there.
     */
    public Path clipPath = null;

    public Paint trackPaintA;

    public Paint trackPaintB;

    public Paint trackPaintC;

    /**
     * Start angles in degrees for the three dashed arcs; A and B share sweepA, while C uses
     * sweepC.
     */
    public float startAngleA = 120.0f;

    public float startAngleB = 130.0f;

    public float startAngleC = 35.0f;

    public float sweepA = 96.0f;

    public float sweepC = 48.0f;

    public float ring1StartAngle = 165.0f;


    public float ring2StartAngle = 160;

    public float ring3StartAngle = 160.0f;

    /**
     * Holds the last value passed to setPercentNow, which is stored even when it is out of range.
     */
    public float percentNow;

    public RectF dottedRingBounds;

    public float dottedStartAngleA = -10.0f;

    public float dottedStartAngleB = -50;

    public float dottedSweepA = 75.0f;

    public float dottedSweepB = 30.0f;

    public Paint dottedPaint;

    /**
     * Inset for rings 4 to 6, giving 15, 25 and 35 before scaling; ringInset plays the same role
     * for rings 1 to 3 with 30, 40 and 50.
     */
    public int ringBaseInset = 25;


    /**
     * Halved to 4 as the inset of dottedRingBounds, so the outer edge of the 8-wide stroke meets
     * the view edge.
     */
    public int dottedStrokeWidth = 8;


    public float ring4StartAngle = 15.0f;

    public float ring5StartAngle = 30.0f;


    public float ring6StartAngle = 35.0f;

    public float ring1Sweep = 70.0f;


    public float ring2Sweep = 45.0f;

    public float ring3Sweep = 70.0f;

    public float ring4Sweep = 45.0f;

    public float ring5Sweep = 60.0f;

    public float ring6Sweep = 70.0f;

    public int ringInset = 40;

    public GearView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dashPaint = new Paint();
        // Both dashed paints take their colour from a resource; every other paint is white.
        dashPaint.setColor(context.getResources().getColor(R.color.junk_gear));
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
        dashPaint.setPathEffect(effect);

        dashPaintSparse = new Paint();
        dashPaintSparse.setColor(context.getResources().getColor(R.color.junk_gear));
        dashPaintSparse.setAntiAlias(true);
        dashPaintSparse.setStyle(Paint.Style.STROKE);
        PathEffect pathEffect1 = new DashPathEffect(new float[]{5, 55}, 0);
        dashPaintSparse.setPathEffect(pathEffect1);

        clipPath = new Path();

        haloPaint = new Paint();
        haloPaint.setColor(Color.WHITE);
        haloPaint.setAntiAlias(true);
        // setAlpha has to follow setColor, because setColor replaces the alpha with the colour's
        // own, which is opaque for white.
        haloPaint.setAlpha(40);
        haloPaint.setStyle(Paint.Style.STROKE);
        // These stroke widths are fixed at construction; the dashed and dotted widths are set
        // later in onSizeChanged.
        haloPaint.setStrokeWidth(BatteryUtils.dpToPx(15.0f));

        innerHaloPaint = new Paint();
        innerHaloPaint.setColor(Color.WHITE);
        innerHaloPaint.setAntiAlias(true);
        innerHaloPaint.setAlpha(60);
        innerHaloPaint.setStyle(Paint.Style.STROKE);
        innerHaloPaint.setStrokeWidth(BatteryUtils.dpToPx(10.0f));

        trackPaintA = new Paint();
        trackPaintA.setColor(Color.WHITE);
        trackPaintA.setAntiAlias(true);
        trackPaintA.setAlpha(60);
        trackPaintA.setStyle(Paint.Style.STROKE);
        trackPaintA.setStrokeWidth(BatteryUtils.dpToPx(5.0f));


        trackPaintB = new Paint();
        trackPaintB.setColor(Color.WHITE);
        trackPaintB.setAntiAlias(true);
        trackPaintB.setAlpha(40);
        trackPaintB.setStyle(Paint.Style.STROKE);
        trackPaintB.setStrokeWidth(BatteryUtils.dpToPx(5.0f));


        trackPaintC = new Paint();
        trackPaintC.setColor(Color.WHITE);
        trackPaintC.setAntiAlias(true);
        trackPaintC.setAlpha(60);
        trackPaintC.setStyle(Paint.Style.STROKE);
        trackPaintC.setStrokeWidth(BatteryUtils.dpToPx(5.0f));


        dottedPaint = new Paint();
        dottedPaint.setColor(Color.WHITE);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setAlpha(30);
        dottedPaint.setStyle(Paint.Style.STROKE);

        PathEffect pathEffect2 = new DashPathEffect(new float[]{10, 10}, 0);
        dottedPaint.setPathEffect(pathEffect2);
    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the first onSizeChanged the bounds are null, so the view draws nothing.
        if (null == ring1Bounds) {
            return;
        }

        // Arcs are drawn open, without joining the centre. The halo, track and dotted arcs come
        // before the clip below and are not cut by it.
        canvas.drawArc(ring1Bounds, ring1StartAngle, ring1Sweep, false, haloPaint);
        canvas.drawArc(ring2Bounds, ring2StartAngle, ring2Sweep, false, innerHaloPaint);
        canvas.drawArc(ring3Bounds, ring3StartAngle, ring3Sweep, false, haloPaint);

        canvas.drawArc(ring4Bounds, ring4StartAngle, ring4Sweep, false, trackPaintA);
        canvas.drawArc(ring5Bounds, ring5StartAngle, ring5Sweep, false, trackPaintB);
        canvas.drawArc(ring6Bounds, ring6StartAngle, ring6Sweep, false, trackPaintC);

        // Both dotted arcs share one rectangle and differ only in start angle and sweep.
        canvas.drawArc(dottedRingBounds, dottedStartAngleA, dottedSweepA, false, dottedPaint);
        canvas.drawArc(dottedRingBounds, dottedStartAngleB, dottedSweepB, false, dottedPaint);

        // Cut out the inner circle so the dashed arcs only show on the outer ring
        clipPath.reset();
        // The circle is centred at (viewWidth/2, viewWidth/2), which assumes a square view, and
        // its radius is half the width minus the scaled value of 6 + 3 = 9.
        clipPath.addCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - BatteryUtils.dpToPx(strokeSize / 2 +
                strokeSize / 4), Path.Direction.CCW);
        // DIFFERENCE removes the circle's interior from the clip, so everything drawn after this
        // in this pass shows only in the band outside it.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        // Each dashed arc is painted twice: the dense thin dashes first, then the sparse thick
        // ticks over them.
        canvas.drawArc(dashBounds, startAngleA, sweepA, false, dashPaint);
        canvas.drawArc(dashBounds, startAngleA, sweepA, false, dashPaintSparse);

        canvas.drawArc(dashBounds, startAngleB, sweepA, false, dashPaint);
        canvas.drawArc(dashBounds, startAngleB, sweepA, false, dashPaintSparse);

        canvas.drawArc(dashBounds, startAngleC, sweepC, false, dashPaint);
        canvas.drawArc(dashBounds, startAngleC, sweepC, false, dashPaintSparse);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Uses the measured size rather than w and h; every bounds rectangle is rebuilt from it on
        // each size change.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        dashBounds = new RectF(
                BatteryUtils.dpToPx(strokeSize / 2),
                BatteryUtils.dpToPx(strokeSize / 2),
                viewWidth - BatteryUtils.dpToPx(strokeSize / 2),
                viewHeight - BatteryUtils.dpToPx(strokeSize / 2));

        // With strokeSize 12, dashPaint gets the scaled value of 6 and dashPaintSparse the scaled
        // value of 12.
        dashPaint.setStrokeWidth(BatteryUtils.dpToPx(strokeSize / 2));
        dashPaintSparse.setStrokeWidth(BatteryUtils.dpToPx(strokeSize));

        // Rings 1 to 3 sit at insets of 30, 40 and 50 on every side, giving concentric rectangles
        // 10 apart; rings 4 to 6 follow at 15, 25 and 35.
        ring1Bounds = new RectF(BatteryUtils.dpToPx(ringInset - 10),

                BatteryUtils.dpToPx(ringInset - 10),
                viewWidth - BatteryUtils.dpToPx(ringInset - 10),
                viewHeight - BatteryUtils.dpToPx(ringInset - 10));

        ring2Bounds = new RectF(BatteryUtils.dpToPx(ringInset),
                BatteryUtils.dpToPx(ringInset),
                viewWidth - BatteryUtils.dpToPx(ringInset),
                viewHeight - BatteryUtils.dpToPx(ringInset));

        ring3Bounds = new RectF(BatteryUtils.dpToPx(ringInset + 10),
                BatteryUtils.dpToPx(ringInset + 10),
                viewWidth - BatteryUtils.dpToPx(ringInset + 10),
                viewHeight - BatteryUtils.dpToPx(ringInset + 10));

        ring4Bounds = new RectF(BatteryUtils.dpToPx(ringBaseInset - 10),
                BatteryUtils.dpToPx(ringBaseInset - 10),
                viewWidth - BatteryUtils.dpToPx(ringBaseInset - 10),
                viewHeight - BatteryUtils.dpToPx(ringBaseInset - 10));

        ring5Bounds = new RectF(BatteryUtils.dpToPx(ringBaseInset),
                BatteryUtils.dpToPx(ringBaseInset),
                viewWidth - BatteryUtils.dpToPx(ringBaseInset),
                viewHeight - BatteryUtils.dpToPx(ringBaseInset));

        ring6Bounds = new RectF(BatteryUtils.dpToPx(ringBaseInset + 10),
                BatteryUtils.dpToPx(ringBaseInset + 10),
                viewWidth - BatteryUtils.dpToPx(ringBaseInset + 10),
                viewHeight - BatteryUtils.dpToPx(ringBaseInset + 10));

        dottedPaint.setStrokeWidth(BatteryUtils.dpToPx(dottedStrokeWidth));

        dottedRingBounds = new RectF(BatteryUtils.dpToPx(dottedStrokeWidth / 2),
                BatteryUtils.dpToPx(dottedStrokeWidth / 2),
                viewWidth - BatteryUtils.dpToPx(dottedStrokeWidth / 2),
                viewHeight - BatteryUtils.dpToPx(dottedStrokeWidth / 2));
    }

    // The animation runs from 0 to 7; each block below moves one arc through its sections
    public void setPercentNow(float percentNow) {

        // Stored before any range check. A value of 0 or below, or above 7, matches no branch, so
        // every angle keeps its previous value and only the repaint runs.
        this.percentNow = percentNow;

        // Dashed arcs A and B move linearly, driven by nowSection, the fraction of the current
        // range covered. At percentNow 1, nowSection is 0.5, so startAngleA = 250 - 100 = 150 and
        // startAngleB = 130 + 40 = 170. At 2 they reach 50 and 210, which are the values the next
        // range starts from.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {

            float nowSection = this.percentNow / 2;

            startAngleA = 250.0f - 200 * nowSection;
            startAngleB = 130.0f + 80 * nowSection;

            startAngleC = 35.0f - 45 * nowSection;

        } else if (this.percentNow <= 4 &&
                this.percentNow > 2) {

            float nowSection = (this.percentNow - 2) / 2;

            startAngleA = 50.0f + 130 * nowSection;
            startAngleB = 210.0f + 80 * nowSection;
            startAngleC = AdUtils.interpolateFrom(this.percentNow, 2, 60.0f, -10.0f);
        } else if (this.percentNow <= 5 &&
                this.percentNow > 4) {

            float nowSection = (this.percentNow - 4);

            startAngleA = 190.0f - 135 * nowSection;
            startAngleB = 290.0f - 43 * nowSection;
            startAngleC = AdUtils.interpolateTo(this.percentNow, 2, 60.0f, 120.0f);
        } else if (this.percentNow <= 7 &&
                this.percentNow > 5) {
            float nowSection = (this.percentNow - 5) / 2;

            startAngleA = 45.0f + 130 * nowSection;
            startAngleB = 247.0f - 86 * nowSection;
            startAngleC = AdUtils.interpolateTo(this.percentNow, 2, 60.0f, 120.0f);
        }

        // This chain covers all of (0, 7] in four ranges, so it sets startAngleC for any in-range
        // value. For the interpolateOver calls here and below, the two numbers after the value
        // match the range's lower bound and its width, for example 3 and 3 for (3, 6].
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            startAngleC = AdUtils.interpolateTo(this.percentNow, 2, 45, 35);

        } else if (this.percentNow <= 3 &&
                this.percentNow > 2) {

            startAngleC = (AdUtils.interpolate(this.percentNow, 2, 60.0f, -10.0f));
        } else if (this.percentNow <= 6 &&
                this.percentNow > 3) {

            startAngleC = (AdUtils.interpolateOver(this.percentNow, 3, 3, 60.0f, 50.0f));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 6) {

            startAngleC = (AdUtils.interpolate(this.percentNow, 6, 55, -10.0f));
        }


        // Rings 1 and 2 swing in opposite directions over four ranges. At percentNow 4, which lies
        // in (3, 5], nowSection is 0.5, so ring1StartAngle = 155 - 67.5 = 87.5 and ring2StartAngle
        // = 185 + 70 = 255.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            float nowSection = (this.percentNow) / 2;
            ring1StartAngle = 160 - 35 * nowSection;
            ring2StartAngle = 160 + 115 * nowSection;
        } else if (this.percentNow <= 3 &&
                this.percentNow > 2) {
            // This range is one unit wide, so nowSection is not halved here.
            float nowSection = (this.percentNow - 2);
            ring1StartAngle = 130 + 25 * nowSection;
            ring2StartAngle = 275 - 90 * nowSection;
        } else if (this.percentNow <= 5 &&
                this.percentNow > 3) {
            float nowSection = (this.percentNow - 3) / 2;
            ring1StartAngle = 155 - 135 * nowSection;
            ring2StartAngle = 185 + 140 * nowSection;
        } else if (this.percentNow <= 7 &&
                this.percentNow > 5) {
            float nowSection = (this.percentNow - 5) / 2;
            ring1StartAngle = 20 + 145 * nowSection;
            ring2StartAngle = 325 - 105 * nowSection;
        }

        // Ring 3 uses two ranges; the second spans (2, 7], matching its arguments 2 and 5.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            ring3StartAngle = (AdUtils.interpolateFrom(this.percentNow, 2, 300, 160));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 2) {
            ring3StartAngle = (AdUtils.interpolateOver(this.percentNow, 2, 5, 240.0f, 460.0f));
        }

        // Ring 4 has four ranges; the (2, 4] and (5, 7] ranges pass their lower bound and a width
        // of 2.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            ring4StartAngle = (AdUtils.interpolateFrom(this.percentNow, 2, 145, 15));
        } else if (this.percentNow <= 4 &&
                this.percentNow > 2) {
            ring4StartAngle = (AdUtils.interpolateOver(this.percentNow, 2, 2, 255.0f, 260.0f));
        } else if (this.percentNow <= 5 &&
                this.percentNow > 4) {
            ring4StartAngle = (AdUtils.interpolate(this.percentNow, 4, 70, 5));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 5) {
            ring4StartAngle = (AdUtils.interpolateOver(this.percentNow, 5, 2, 85.0f, 75.0f));
        }

        // Ring 5 uses three ranges, and the last one spans (3, 7].
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            ring5StartAngle = AdUtils.interpolateTo(this.percentNow, 2, 165, 30);
        } else if (this.percentNow <= 3 &&
                this.percentNow > 2) {
            ring5StartAngle = (AdUtils.interpolate(this.percentNow, 2, 215, -135.0f));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 3) {
            ring5StartAngle = (AdUtils.interpolateOver(this.percentNow, 3, 4, 280.0f, 80.0f));
        }

        // Ring 6 uses four ranges, and the last one is computed inline.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {
            ring6StartAngle = AdUtils.interpolateTo(this.percentNow, 2, 120, 315);
        } else if (this.percentNow <= 3 &&
                this.percentNow > 2) {
            ring6StartAngle = (AdUtils.interpolate(this.percentNow, 2, 30, 195.0f));
        } else if (this.percentNow <= 5 &&
                this.percentNow > 3) {
            ring6StartAngle = (AdUtils.interpolateOver(this.percentNow, 3, 2, 65.0f, 225.0f));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 5) {
            // At percentNow 6, (6 - 5) / 2 = 0.5, so ring6StartAngle = 160 + 85 = 245; at 7 it
            // reaches 330.
            ring6StartAngle = 160 + 170 * ((this.percentNow - 5) / 2);
        }

        // Dotted arc A has four ranges; in (5, 7] both angle arguments are 210.
        if (this.percentNow <= 2 &&
                this.percentNow > 0) {

            dottedStartAngleA = (AdUtils.interpolateFrom(this.percentNow, 2, 140.0f, -10.0f));
        } else if (this.percentNow <= 4 &&
                this.percentNow > 2) {
            dottedStartAngleA = (AdUtils.interpolateOver(this.percentNow, 2, 2, 220.0f, 130.0f));
        } else if (this.percentNow <= 5 &&
                this.percentNow > 4) {
            dottedStartAngleA = (AdUtils.interpolate(this.percentNow, 4, 300.0f, -90.0f));
        } else if (this.percentNow <= 7 &&
                this.percentNow > 5) {
            dottedStartAngleA = (AdUtils.interpolateOver(this.percentNow, 5, 2, 210.0f, 210f));
        }

        if (this.percentNow <= 2 &&
                this.percentNow > 0) {

            dottedStartAngleB = AdUtils.interpolateTo(this.percentNow, 2, 50.0f, -50.0f);
        } else if (this.percentNow <= 4 &&
                this.percentNow > 2) {


            // Moves linearly from -100 just above 2 to 30 at 4; at percentNow 3 it is -100 + 65 =
            // -35.
            dottedStartAngleB = -100 + 130 * ((this.percentNow - 2) / 2);
        } else if (this.percentNow <= 7 &&
                this.percentNow > 4) {
            dottedStartAngleB = (AdUtils.interpolateOver(this.percentNow, 4, 3, 75.0f, 130.0f));
        }

        // Requests a redraw so onDraw paints with the new angles; this runs even when no range
        // matched.
        invalidate();
    }
}
