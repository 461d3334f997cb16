/*
 * Draws a translucent rectangle inset 50 dp on every side, sheared vertically by skewY. setSkewY
 * stores the value and invalidates the view, so calling it repeatedly redraws the shape with a
 * changing slant. onDraw relies on rect, which onSizeChanged builds.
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

public class BackGround_Left_View extends View {

	public Paint paint;
	public float viewWidth;
	public float viewHeight;
	public RectF rect;
	public float skewY;


	public BackGround_Left_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.transparent22));
		paint.setAntiAlias(true);
	}

	public float getSkewY() {
		return skewY;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A vertical skew shifts each point down by skewY times its x position. With skewY 0.1, a
		// point at x=200 moves down 20 px.
		canvas.skew(0, skewY);
		canvas.drawRect(rect, paint);
	}

	@Override
	public void onSizeChanged(int widthMeasureSpec, int heightMeasureSpec, int oldWidth, int oldHeight) {
		super.onSizeChanged(widthMeasureSpec, heightMeasureSpec, oldWidth, oldHeight);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		// The rectangle is rebuilt from the measured size on every size change, so the 50 dp inset
		// holds at any size.
		rect = new RectF(BatteryUtils.dpToPx(50), BatteryUtils.dpToPx(50), viewWidth - BatteryUtils.dpToPx(50), viewHeight - BatteryUtils.dpToPx(50));
	}

	public void setSkewY(float skewY) {
		this.skewY = skewY;
		invalidate();
	}

}
