/*
 * Draws a bitmap shifted right and down by 10 percent of the view size and sheared vertically
 * about the view centre by skewY. setSkewY stores the value and redraws, so changing it over time
 * animates the slant. The bitmap comes from PermissionUtils.loadBitmap in onSizeChanged, so onDraw
 * depends on a size change having occurred first.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.base.MyApplication;

import unnamed.PermissionUtils;

public class DotView extends View {

	public Paint paint;
	public float viewWidth;
	public float viewHeight;
	public Bitmap bitmap;
	public float skewY;
	public Matrix matrix;


	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);

		matrix = new Matrix();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	public float getSkewY() {
		return skewY;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		matrix.reset();
		matrix.postTranslate(viewWidth * .10f, viewHeight * .10f);
		// postSkew applies after the translation and pivots on the centre. Each point moves down
		// by skewY times its distance right of centre. With skewY 0.2 in a 500 px wide view, a
		// point at x=450 moves down 40 px and one at x=50 moves up 40 px.
		matrix.postSkew(0, skewY, viewWidth / 2.0f, viewHeight / 2.0f);

		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public void onSizeChanged(int widthMeasureSpec, int heightMeasureSpec, int oldWidth, int oldHeight) {
		super.onSizeChanged(widthMeasureSpec, heightMeasureSpec, oldWidth, oldHeight);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		// The bitmap is fetched again on every size change. Until the first one, bitmap is null.
		bitmap = PermissionUtils.loadBitmap(MyApplication.instance, "aaa/bbc2.exe");
	}

	public void setSkewY(float skewY) {
		this.skewY = skewY;
		invalidate();
	}
}
