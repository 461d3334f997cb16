/*
 * Fills the bottom of the view with a shape whose top edge is a quadratic Bézier curve from
 * endPoint to startPoint, bent toward controlPoint. onSizeChanged sets the geometry once.
 * setPercent raises the edge and reshapes its crest as an integer progress grows, while
 * setPercent2 places a flat edge at a fraction of a fixed dp height. Both setters update the three
 * shared points and invalidate, and onDraw rebuilds the path from them.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class ResultBackGroundView extends View {

	public float viewWidth;
	public float viewHeight;

	public boolean needsLayout = true;
	public Paint wavePaint;
	public Path wavePath;
	public int percentValue;
	/**
	 * Height from the top, before dpToPx, where the edge rests once setPercent reaches 100.
	 */
	public float waveHeightDp = 202.5f;
	public Point startPoint;
	public Point endPoint;
	public Point controlPoint;
	public float percentValue2;
	/**
	 * Distance the edge climbs from the bottom at progress 100: view height minus
	 * dpToPx(waveHeightDp).
	 */
	public float waveOffset;

	public float getPercent() {
		return percentValue;
	}

	public float getPercent2() {
		return percentValue2;
	}

	public ResultBackGroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wavePath = new Path();

		wavePaint = new Paint();
		controlPoint = new Point();
		startPoint = new Point();
		endPoint = new Point();
		wavePaint.setColor(context.getResources().getColor(R.color.main_result_back));
		wavePaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		wavePath.reset();
		// Bottom-left to bottom-right, up to endPoint, curve back to startPoint, then down, so the
		// fill covers everything under the curve.
		wavePath.moveTo(0, viewHeight);
		wavePath.lineTo(viewWidth, viewHeight);
		wavePath.lineTo(endPoint.x, endPoint.y);
		wavePath.quadTo(controlPoint.x, controlPoint.y, startPoint.x, startPoint.y);
		wavePath.lineTo(0, viewHeight);
		canvas.drawPath(wavePath, wavePaint);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (needsLayout) {
			needsLayout = false;
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			waveOffset = viewHeight - BatteryUtils.dpToPx(waveHeightDp);
			controlPoint.x = (int) (viewWidth / 2);
			startPoint.x = 0;
			endPoint.x = (int) (viewWidth);
			// 画的是二次贝塞尔曲线
			controlPoint.y = (int) (viewHeight + BatteryUtils.dpToPx(100));
			startPoint.y = (int) viewHeight;
			endPoint.y = (int) viewHeight;
			wavePath.reset();
			wavePath.moveTo(0, viewHeight);
			wavePath.lineTo(viewWidth, viewHeight);
			wavePath.lineTo(endPoint.x, endPoint.y);
			wavePath.quadTo(controlPoint.x, controlPoint.y, startPoint.x, startPoint.y);
			wavePath.lineTo(0, viewHeight);
		}
	}


	public void setPercent(int percent) {
		percentValue = percent;
		if (percent <= 100) {
			startPoint.x = 0;
			// Both ends rise together. At 50 they sit waveOffset / 2 above the bottom; at 100 they
			// sit dpToPx(202.5) from the top.
			startPoint.y = (int) (viewHeight - (waveOffset * percentValue) / 100);

			endPoint.x = (int) (viewWidth);
			endPoint.y = (int) (viewHeight - (waveOffset * percentValue) / 100);
			controlPoint.x = (int) (viewWidth / 2);
			// 控制波峰的位置
			controlPoint.y = (int) ((viewHeight - BatteryUtils.dpToPx(100)) - ((BatteryUtils.dpToPx(30) + (waveOffset - BatteryUtils.dpToPx(100))) * percentValue) / 100);
		} else {
			startPoint.x = 0;

			startPoint.y = (int) (viewHeight - waveOffset);
			endPoint.x = (int) (viewWidth);
			endPoint.y = (int) (viewHeight - waveOffset);
			controlPoint.x = (int) (viewWidth / 2);
			// 大于100后缩小峰差
			controlPoint.y = (int) ((viewHeight - waveOffset) - ((BatteryUtils.dpToPx(30) * (30 - (percentValue - 100.0f))) / 30));

		}

		invalidate();

	}

	public void setPercent2(float percent2) {
		percentValue2 = percent2;
		String percent2_string = "" + percentValue2;
		startPoint.x = 0;
		// All three points share one y, so the edge is flat: 0 puts it 48 dp from the top and 1
		// puts it at waveHeightDp.
		startPoint.y = (int) (BatteryUtils.dpToPx(waveHeightDp - 48) * percentValue2 + BatteryUtils.dpToPx(48));
		endPoint.x = (int) viewWidth;
		endPoint.y = (int) (BatteryUtils.dpToPx(waveHeightDp - 48) * percentValue2 + BatteryUtils.dpToPx(48));
		controlPoint.x = (int) (viewWidth / 2);
		controlPoint.y = (int) (BatteryUtils.dpToPx(waveHeightDp - 48) * percentValue2 + BatteryUtils.dpToPx(48));
		invalidate();

	}
}
