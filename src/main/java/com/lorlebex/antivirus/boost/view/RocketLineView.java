/*
 * Draws a bitmap scaled to 134.5 by 247.5 dp and then skewed vertically about the view centre by
 * skewY, and redraws whenever setSkewY stores a new value. The bitmap is loaded in onSizeChanged,
 * which also records the view size used for the skew pivot.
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

import unnamed.BatteryUtils;
import unnamed.PermissionUtils;

public class RocketLineView extends View {

    public float skewY;
    public float viewWidth;
    public float viewHeight;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RocketLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getSkewY() {
        return skewY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();
        // The scale is worked out again from the bitmap's pixel size on every draw, so the bitmap
        // has a fixed on-screen size. Scaling comes before the skew, so the skew pivot is in view
        // coordinates rather than bitmap coordinates.
        float scaleX = BatteryUtils.dpToPx(134.5f) / bitmap.getWidth();
        float scaleY = BatteryUtils.dpToPx(247.5f) / bitmap.getHeight();
        matrix.postScale(scaleX, scaleY);
        matrix.postSkew(0, skewY, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = PermissionUtils.loadBitmap(MyApplication.instance, "aaa/ccdds.jpg");
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
