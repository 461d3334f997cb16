/*
 * Draws a layered gear-style boost dial made of concentric arc segments whose start angles follow
 * a progress value. onSizeChanged builds every bounding RectF from the measured size and fixed dp
 * insets, and sets the dashed stroke widths. setPercentNow maps the progress onto new start angles
 * and invalidates. onDraw strokes the glow and dotted arcs first, then cuts out a centre disc and
 * strokes the dashed arcs. The sweep angles are never reassigned, so only the start angles move,
 * and onDraw relies on the rectangles that onSizeChanged creates.
 */
package com.lorlebex.antivirus.boost.view;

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

public class GearBoostView extends View {

	/**
	 * Last value given to setPercentNow; drawing never reads it and uses only the angles derived
	 * from it.
	 */
	public float percent;

	/**
	 * Dense dash pattern (5 on, 5 off); its stroke width, half of strokeUnit, is set in
	 * onSizeChanged.
	 */
	public Paint dashPaint;
	/**
	 * Sparse pattern (5 on, 55 off) at the full strokeUnit width; it is stroked over the same arcs
	 * as dashPaint, so short wide ticks sit on top of the fine dashes.
	 */
	public Paint dashPaintInner;
	/**
	 * One rectangle shared by all three dashed arc pairs, so they lie on the same circle and
	 * differ only in angles.
	 */
	public RectF dashRect;

	/**
	 * Built with insets of ringInset - 10, ringInset and ringInset + 10 (30, 40 and 50 before
	 * dpToPx), giving three nested circles.
	 */
	public RectF ringRect1;
	public RectF ringRect2;
	public RectF ringRect3;

	/**
	 * From dialInset: dialRectMid is the largest at inset 15, dialRectOuter sits at 25 and
	 * dialRectInner at 35.
	 */
	public RectF dialRectMid;
	public RectF dialRectOuter;
	public RectF dialRectInner;

	/**
	 * Inset by half of outerStroke, so the dotted stroke's outer edge reaches the view bounds.
	 */
	public RectF outerRect;
	public Paint dottedPaint;
	public Paint glowPaintWide; // 用于最外层轮廓光
	public Paint glowPaintMid; // 用于中层轮廓光
	public Paint glowPaintThin1; // 用于齿轮内层轮廓光
	public Paint glowPaintThin2; // 用于齿轮中间层轮廓光
	public Paint glowPaintThin3; // 用于齿轮外层轮廓光

	public float viewWidth;
	public float viewHeight;

	/**
	 * Base unit for the dashed widths and the clip radius; integer division gives 12 / 2 = 6 and
	 * 12 / 4 = 3.
	 */
	public int strokeUnit = 12;
	/**
	 * Reused on every draw; onDraw resets it before adding the circle.
	 */
	public Path clipPath = null;

	// dashed arcs, start and sweep angles
	public float dashStart1 = 120.0f;
	/**
	 * Angles are in degrees, measured clockwise from 3 o'clock as drawArc does; dashStart1 and
	 * dashStart2 both use dashSweep1, while dashStart3 uses dashSweep2.
	 */
	public float dashStart2 = 130.0f;
	public float dashSweep1 = 96.0f;
	public float dashStart3 = 35.0f;
	public float dashSweep2 = 48.0f;

	// ring arcs, inset and angles
	public int ringInset = 40;
	/**
	 * These start values only apply until setPercentNow is first given progress in (0, 7].
	 */
	public float ringStart1 = 165.0f;
	public float ringStart2 = 160.0f;
	public float ringStart3 = 160.0f;
	public float ringSweep1 = 70.0f;
	public float ringSweep2 = 45.0f;
	public float ringSweep3 = 70.0f;

	// dial arcs, inset and angles
	public int dialInset = 25;
	public float dialStart1 = 15.0f;
	public float dialStart2 = 30.0f;
	public float dialStart3 = 35.0f;
	public float dialSweep1 = 45.0f;
	public float dialSweep2 = 60.0f;
	public float dialSweep3 = 70.0f;

	// const for outer stroke
	public int outerStroke = 8;
	/**
	 * Both outer arcs share outerRect and dottedPaint and differ only in angles.
	 */
	public float outerStart1 = -10.0f;
	public float outerStart2 = -50.0f;
	public float outerSweep1 = 75.0f;
	public float outerSweep2 = 30.0f;

	public float getPercentNow() {
		return percent;
	}

	public GearBoostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dashPaint = new Paint();
		dashPaint.setColor(context.getResources().getColor(R.color.transparent88));
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);

		// Phase 0 starts each arc on a drawn dash.
		float[] intervals = new float[] { 5.0f, 5.0f };
		PathEffect effect = new DashPathEffect(intervals, 0);
		dashPaint.setPathEffect(effect);

		dashPaintInner = new Paint();
		dashPaintInner.setColor(context.getResources().getColor(R.color.transparent88));
		dashPaintInner.setAntiAlias(true);
		dashPaintInner.setStyle(Paint.Style.STROKE);

		float[] intervalsInner = new float[] { 5.0f, 55.0f };
		PathEffect effectInner = new DashPathEffect(intervalsInner, 0);
		dashPaintInner.setPathEffect(effectInner);

		clipPath = new Path();

		// 设置最外层轮廓光画笔
				glowPaintWide = new Paint();
				// The five glow paints differ only in alpha (40 or 60) and width (15, 10 or 5
				// before dpToPx); all stroke white.
				glowPaintWide.setColor(Color.WHITE);
				glowPaintWide.setAntiAlias(true);
				glowPaintWide.setAlpha(40);
				glowPaintWide.setStyle(Paint.Style.STROKE);
				glowPaintWide.setStrokeWidth(BatteryUtils.dpToPx(15));
				// 设置中层轮廓光画笔
				glowPaintMid = new Paint();
				glowPaintMid.setColor(Color.WHITE);
				glowPaintMid.setAntiAlias(true);
				glowPaintMid.setAlpha(60);
				glowPaintMid.setStyle(Paint.Style.STROKE);
				glowPaintMid.setStrokeWidth(BatteryUtils.dpToPx(10));
				// 设置齿轮内层轮廓光画笔
				glowPaintThin1 = new Paint();
				glowPaintThin1.setColor(Color.WHITE);
				glowPaintThin1.setAntiAlias(true);
				glowPaintThin1.setAlpha(60);
				glowPaintThin1.setStyle(Paint.Style.STROKE);
				glowPaintThin1.setStrokeWidth(BatteryUtils.dpToPx(5));
				// 设置齿轮中间层轮廓光画笔
				glowPaintThin2 = new Paint();
				glowPaintThin2.setColor(Color.WHITE);
				glowPaintThin2.setAntiAlias(true);
				glowPaintThin2.setAlpha(40);
				glowPaintThin2.setStyle(Paint.Style.STROKE);
				glowPaintThin2.setStrokeWidth(BatteryUtils.dpToPx(5));
				// 设置齿轮外层轮廓光画笔
				glowPaintThin3 = new Paint();
				glowPaintThin3.setColor(Color.WHITE);
				glowPaintThin3.setAntiAlias(true);
				glowPaintThin3.setAlpha(60);
				glowPaintThin3.setStyle(Paint.Style.STROKE);
				glowPaintThin3.setStrokeWidth(BatteryUtils.dpToPx(5));
		// 设置虚线画笔
		dottedPaint = new Paint();
		dottedPaint.setColor(Color.WHITE);
		dottedPaint.setAntiAlias(true);
		dottedPaint.setAlpha(30);
		dottedPaint.setStyle(Paint.Style.STROKE);
		// Equal 10-unit dashes and gaps; the stroke width comes from outerStroke in onSizeChanged.
		float[] dottedIntervals = new float[] { 10f, 10f };
		PathEffect dottedEffect = new DashPathEffect(dottedIntervals, 0);
		dottedPaint.setPathEffect(dottedEffect);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The glow and dotted arcs are drawn before clipPath is applied, so the disc cut-out below
		// does not affect them.
		canvas.drawArc(ringRect1, ringStart1, ringSweep1, false, glowPaintWide);
		canvas.drawArc(ringRect2, ringStart2, ringSweep2, false, glowPaintMid);
		canvas.drawArc(ringRect3, ringStart3, ringSweep3, false, glowPaintWide);
		canvas.drawArc(dialRectMid, dialStart1, dialSweep1, false, glowPaintThin1);
		canvas.drawArc(dialRectOuter, dialStart2, dialSweep2, false, glowPaintThin2);
		canvas.drawArc(dialRectInner, dialStart3, dialSweep3, false, glowPaintThin3);
		canvas.drawArc(outerRect, outerStart1, outerSweep1, false, dottedPaint);
		canvas.drawArc(outerRect, outerStart2, outerSweep2, false, dottedPaint);

		// 空心窗口
		clipPath.reset();
		// Radius is half the width minus dpToPx(6 + 3). The circle is centred at (viewWidth / 2,
		// viewWidth / 2), which is the view centre when the view is square.
		clipPath.addCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - BatteryUtils.dpToPx(strokeUnit / 2 + strokeUnit / 4), Path.Direction.CCW);
		// DIFFERENCE removes the disc from the drawable area, so the later arcs show only in the
		// band outside it. The clip stays in force for the rest of this draw.
		canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

		// Each dashed arc is drawn twice with the same rect and angles: once dense, once sparse.
		canvas.drawArc(dashRect, dashStart1, dashSweep1, false, dashPaint);
		canvas.drawArc(dashRect, dashStart1, dashSweep1, false, dashPaintInner);

		canvas.drawArc(dashRect, dashStart2, dashSweep1, false, dashPaint);
		canvas.drawArc(dashRect, dashStart2, dashSweep1, false, dashPaintInner);

		canvas.drawArc(dashRect, dashStart3, dashSweep2, false, dashPaint);
		canvas.drawArc(dashRect, dashStart3, dashSweep2, false, dashPaintInner);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Uses the measured size rather than the w and h arguments.
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
		// Inset 6 centres the strokes 6 units in. The 12-wide sparse stroke spans 0 to 12 units
		// from the edge, and the clip in onDraw trims it at 9 on the inner side.
		dashRect = new RectF(BatteryUtils.dpToPx(strokeUnit / 2), BatteryUtils.dpToPx(strokeUnit / 2), viewWidth - BatteryUtils.dpToPx(strokeUnit / 2), viewHeight - BatteryUtils.dpToPx(strokeUnit / 2));
		dashPaint.setStrokeWidth(BatteryUtils.dpToPx(strokeUnit / 2));
		dashPaintInner.setStrokeWidth(BatteryUtils.dpToPx(strokeUnit));

		// The ring and dial rects only change with the view size; setPercentNow moves only their
		// start angles.
		ringRect1 = new RectF(BatteryUtils.dpToPx(ringInset - 10), BatteryUtils.dpToPx(ringInset - 10), viewWidth - BatteryUtils.dpToPx(ringInset - 10), viewHeight - BatteryUtils.dpToPx(ringInset - 10));

		ringRect2 = new RectF(BatteryUtils.dpToPx(ringInset), BatteryUtils.dpToPx(ringInset), viewWidth - BatteryUtils.dpToPx(ringInset), viewHeight - BatteryUtils.dpToPx(ringInset));

		ringRect3 = new RectF(BatteryUtils.dpToPx(ringInset + 10), BatteryUtils.dpToPx(ringInset + 10), viewWidth - BatteryUtils.dpToPx(ringInset + 10), viewHeight - BatteryUtils.dpToPx(ringInset + 10));

		dialRectMid = new RectF(BatteryUtils.dpToPx(dialInset - 10), BatteryUtils.dpToPx(dialInset - 10), viewWidth - BatteryUtils.dpToPx(dialInset - 10), viewHeight - BatteryUtils.dpToPx(dialInset - 10));

		dialRectOuter = new RectF(BatteryUtils.dpToPx(dialInset), BatteryUtils.dpToPx(dialInset), viewWidth - BatteryUtils.dpToPx(dialInset), viewHeight - BatteryUtils.dpToPx(dialInset));

		dialRectInner = new RectF(BatteryUtils.dpToPx(dialInset + 10), BatteryUtils.dpToPx(dialInset + 10), viewWidth - BatteryUtils.dpToPx(dialInset + 10), viewHeight - BatteryUtils.dpToPx(dialInset + 10));

		dottedPaint.setStrokeWidth(BatteryUtils.dpToPx(outerStroke));
		// With outerStroke 8, the rect is inset 4 and the 8-wide stroke spans 0 to 8 units from
		// the edge.
		outerRect = new RectF(BatteryUtils.dpToPx(outerStroke / 2), BatteryUtils.dpToPx(outerStroke / 2), viewWidth - BatteryUtils.dpToPx(outerStroke / 2),
				viewHeight - BatteryUtils.dpToPx(outerStroke / 2));
	}

	/**
	 * Picks a piece by progress range (0, 2], (2, 4], (4, 5] or (5, 7] and computes start angles,
	 * inline or through AdUtils helpers. Progress at or below 0 or above 7 matches no branch, so
	 * every angle keeps its value, but invalidate still runs.
	 */
	public void setPercentNow(float percent) {
		this.percent = percent;
		// 按进度分段计算各弧线的起始角度
		if (this.percent <= 2 && this.percent > 0) {
			// Local fraction 0..1 across the piece. For percent 1, p = 0.5, so dashStart1 = 250 -
			// 200 * 0.5 = 150 and dashStart2 = 130 + 80 * 0.5 = 170.
			float p = this.percent / 2;
			dashStart1 = 250f - (250f - 50f) * p;
			dashStart2 = 130f + (210f - 130f) * p;
			dashStart3 = 35f - (35f + 10f) * p;
		} else if (this.percent <= 4 && this.percent > 2) {
			// For percent 3, p = 0.5, so dashStart1 = 50 + 130 * 0.5 = 115 and dashStart2 = 210 +
			// 80 * 0.5 = 250.
			float p = (this.percent - 2) / 2;
			dashStart1 = 50f + (180f - 50f) * p;
			dashStart2 = 210f + (290f - 210f) * p;
			dashStart3 = AdUtils.divScaleAdd(this.percent, 2f, 60f, -10f);
		} else if (this.percent <= 5 && this.percent > 4) {
			// This piece is one unit wide, so the fraction needs no division. For 4.5, dashStart1
			// = 190 - 135 * 0.5 = 122.5.
			float p = this.percent - 4;
			dashStart1 = 190f + (55f - 190f) * p;
			dashStart2 = 290f + (247f - 290f) * p;
			dashStart3 = AdUtils.subtractDivScale(this.percent, 2f, 60f, 120f);
		} else if (this.percent <= 7 && this.percent > 5) {
			float p = (this.percent - 5) / 2;
			dashStart1 = 45f + (175f - 45f) * p;
			dashStart2 = 247f + (161f - 247f) * p;
			dashStart3 = AdUtils.subtractDivScale(this.percent, 2f, 60f, 120f);
		}
		if (this.percent <= 2 && this.percent > 0) {
			dashStart3 = AdUtils.subtractDivScale(this.percent, 2f, 45f, 35f);
		} else if (this.percent <= 3 && this.percent > 2) {
			dashStart3 = AdUtils.shiftScaleAdd(this.percent, 2f, 60f, -10f);
		} else if (this.percent <= 6 && this.percent > 3) {
			dashStart3 = AdUtils.shiftDivScaleAdd(this.percent, 3f, 3f, 60f, 50f);
		} else if (this.percent <= 7 && this.percent > 6) {
			dashStart3 = AdUtils.shiftScaleAdd(this.percent, 6f, 55f, -10f);
		}

		// 设置外层图形的起始角度
		if (this.percent <= 2 && this.percent > 0) {
			// For percent 1, ringStart1 = 160 - 17.5 = 142.5 and ringStart2 = 160 + 57.5 = 217.5.
			float p = this.percent / 2;
			ringStart1 = 160f - 35f * p;
			ringStart2 = 160f + 115f * p;
		} else if (this.percent <= 3 && this.percent > 2) {
			float p = this.percent - 2;
			ringStart1 = 130f + 25f * p;
			ringStart2 = 275f - (275f - 185f) * p;
		} else if (this.percent <= 5 && this.percent > 3) {
			float p = (this.percent - 3) / 2;
			ringStart1 = 155f - 135f * p;
			ringStart2 = 185f + 140f * p;
		} else if (this.percent <= 7 && this.percent > 5) {
			float p = (this.percent - 5) / 2;
			ringStart1 = 20f + 145f * p;
			ringStart2 = 325f - (325f - 220f) * p;
		}
		// ringStart3 has only two pieces, split at 2.
		if (this.percent <= 2 && this.percent > 0) {
			ringStart3 = AdUtils.divScaleAdd(this.percent, 2f, 300f, 160f);
		} else if (this.percent <= 7 && this.percent > 2) {
			ringStart3 = AdUtils.shiftDivScaleAdd(this.percent, 2f, 5f, 240f, 460f);
		}

		// 设置内层图形的起始角度
		if (this.percent <= 2 && this.percent > 0) {
			dialStart1 = AdUtils.divScaleAdd(this.percent, 2f, 145f, 15f);

		} else if (this.percent <= 4 && this.percent > 2) {
			dialStart1 = AdUtils.shiftDivScaleAdd(this.percent, 2f, 2f, 255f, 260f);
		} else if (this.percent <= 5 && this.percent > 4) {
			dialStart1 = AdUtils.shiftScaleAdd(this.percent, 4f, 70f, 5f);
		} else if (this.percent <= 7 && this.percent > 5) {
			dialStart1 = AdUtils.shiftDivScaleAdd(this.percent, 5f, 2f, 85f, 75f);
		}

		if (this.percent <= 2 && this.percent > 0) {
			dialStart2 = AdUtils.subtractDivScale(this.percent, 2f, 165f, 30f);
		} else if (this.percent <= 3 && this.percent > 2) {
			dialStart2 = AdUtils.shiftScaleAdd(this.percent, 2f, 215f, -135f);
		} else if (this.percent <= 7 && this.percent > 3) {
			dialStart2 = AdUtils.shiftDivScaleAdd(this.percent, 3f, 4f, 280f, 80f);
		}

		if (this.percent <= 2 && this.percent > 0) {
			dialStart3 = AdUtils.subtractDivScale(this.percent, 2f, 120f, 315f);
		} else if (this.percent <= 3 && this.percent > 2) {
			dialStart3 = AdUtils.shiftScaleAdd(this.percent, 2f, 30f, 195f);
		} else if (this.percent <= 5 && this.percent > 3) {
			dialStart3 = AdUtils.shiftDivScaleAdd(this.percent, 3f, 2f, 65f, 225f);
		} else if (this.percent <= 7 && this.percent > 5) {
			// Inline linear piece: at 6 it gives 0.5 * 170 + 160 = 245.
			dialStart3 = (this.percent - 5) / 2 * 170f + 160f;
		}

		// 设置外框虚线的起始角度
		if (this.percent <= 2 && this.percent > 0) {
			outerStart1 = AdUtils.divScaleAdd(this.percent, 2f, 140f, -10f);
		} else if (this.percent <= 4 && this.percent > 2) {
			outerStart1 = AdUtils.shiftDivScaleAdd(this.percent, 2f, 2f, 220f, 130f);
		} else if (this.percent <= 5 && this.percent > 4) {
			outerStart1 = AdUtils.shiftScaleAdd(this.percent, 4f, 300f, -90f);
		} else if (this.percent <= 7 && this.percent > 5) {
			outerStart1 = AdUtils.shiftDivScaleAdd(this.percent, 5f, 2f, 210f, 210f);
		}

		if (this.percent <= 2 && this.percent > 0) {
			outerStart2 = AdUtils.subtractDivScale(this.percent, 2f, 50f, -50f);
		} else if (this.percent <= 4 && this.percent > 2) {
			// Inline piece: at 3 it gives 0.5 * 130 - 100 = -35; negative angles are valid for
			// drawArc.
			outerStart2 = (this.percent - 2) / 2 * 130f + -100f;
		} else if (this.percent <= 7 && this.percent > 4) {
			outerStart2 = AdUtils.shiftDivScaleAdd(this.percent, 4f, 3f, 75f, 130f);
		}
		// Schedules onDraw with the new angles.
		this.invalidate();
	}

}
