/*
 * Fills a translucent parallelogram across the whole view. Its top edge runs from x=0 to width
 * minus an offset, and its bottom edge runs from the offset to the full width. The offset comes
 * from the view height and skewAngle.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

public class BackGround_Bottom_View extends View {

	public Path path;
	public Paint paint;
	public float viewWidth;
	public float viewHeight;
	public float skewAngle = 44;


	public BackGround_Bottom_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.transparent22));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		path = new Path();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The offset is horizontal, height divided by tan(skewAngle). For a 100 px tall view at 44
		// degrees, tan is about 0.966, so the offset is about 103.5 px.
		float skewY = (float) ((viewHeight) / Math.tan(Math.toRadians(skewAngle)));

		path.reset();
		path.moveTo(0, 0);
		path.lineTo(skewY, viewHeight);
		path.lineTo(viewWidth, viewHeight);
		path.lineTo(viewWidth - skewY, 0);
		path.lineTo(0, 0);

		canvas.drawPath(path, paint);
	}

	@Override
	public void onSizeChanged(int widthMeasureSpec, int heightMeasureSpec, int oldWidth, int oldHeight) {
		super.onSizeChanged(widthMeasureSpec, heightMeasureSpec, oldWidth, oldHeight);
		// These sizes stay 0 until the first size change, so a draw before layout produces an
		// empty path.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

}
