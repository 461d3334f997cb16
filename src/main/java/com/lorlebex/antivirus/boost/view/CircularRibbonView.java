/*
 * Draws one arc of a thick translucent stroke along an oval inset by paddingWidth dp from each
 * edge. The canvas is squashed vertically to 38 percent, which flattens the oval into a low ring.
 * setStartAngle, setSweepAngle and setStrokeWidth invalidate the view, so animating them moves or
 * resizes the arc. setPaddingWidth rebuilds the oval but does not invalidate, so that change
 * appears on the next redraw. strokeWidth and paddingWidth are in dp and converted with
 * BatteryUtils.dpToPx each time they are applied.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class CircularRibbonView extends View {

	public Paint paint;
	public float viewWidth;
	public float viewHeight;
	public RectF rect;
	public float strokeWidth = 35;
	public float startAngle;
	public float sweepAngle = 30;
	public float paddingWidth = 70;



	public CircularRibbonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		// The stroke is centred on the oval outline, so half its width extends outside the inset
		// rectangle.
		paint.setStrokeWidth(BatteryUtils.dpToPx(strokeWidth));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.transparent44));

	}

	public float getPaddingWidth() {
		return paddingWidth;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getSweepAngle() {
		return sweepAngle;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The scale also shrinks rect's vertical position. An oval from y=100 to y=500 in a 600 px
		// view is drawn from 38 to 190, so it sits near the top, with a vertically thinner stroke.
		canvas.scale(1, .38f);
		// Angles are in degrees, with 0 at three o'clock and increasing clockwise. Passing false
		// for useCenter draws only the curved stroke, with no lines to the centre.
		canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
	}

	@Override
	public void onSizeChanged(int widthMeasureSpec, int heightMeasureSpec, int oldWidth, int oldHeight) {
		super.onSizeChanged(widthMeasureSpec, heightMeasureSpec, oldWidth, oldHeight);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		rect = new RectF(BatteryUtils.dpToPx(paddingWidth), BatteryUtils.dpToPx(paddingWidth), viewWidth - BatteryUtils.dpToPx(paddingWidth), viewHeight - BatteryUtils.dpToPx(paddingWidth));
	}

	public void setPaddingWidth(float paddingWidth) {
		this.paddingWidth = paddingWidth;

		// Before the first layout, viewWidth and viewHeight are 0. onSizeChanged later rebuilds
		// rect using the padding stored here.
		rect = new RectF(BatteryUtils.dpToPx(paddingWidth), BatteryUtils.dpToPx(paddingWidth), viewWidth - BatteryUtils.dpToPx(paddingWidth), viewHeight - BatteryUtils.dpToPx(paddingWidth));
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		paint.setStrokeWidth(BatteryUtils.dpToPx(strokeWidth));
		invalidate();
	}

	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

}
