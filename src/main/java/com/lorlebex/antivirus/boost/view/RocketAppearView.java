/*
 * Draws a bitmap scaled to about 111 by 244 dp and cuts away a band from the top whose height is
 * nowPercent of the view height. Sizes and the bitmap are set up in onSizeChanged. The two scale
 * setters then rebuild the matrix to squash or stretch the bitmap, and every setter calls
 * invalidate so new values are drawn at once. Each setter resets the matrix, so whichever ran last
 * decides the shape.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.base.MyApplication;

import unnamed.BatteryUtils;
import unnamed.PermissionUtils;

public class RocketAppearView extends View {

    public float viewWidth;
    public float viewHeight;
    public float clipHeight;
    public float nowPercent;

    public float bitmapWidth;
    public float bitmapHeight;
    public float scaleX;
    public float scaleY;
    public float scalePercent;
    public float scalePercent2;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path;

    public RocketAppearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path = new Path();
    }

    public float getNowPercent() {
        return nowPercent;
    }

    public float getScalePercent2() {
        return scalePercent2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With nowPercent 0 nothing is cut away; at 0.5 on a 400 px tall view the top 200 px are
        // removed; at 1 the whole view is hidden.
        clipHeight = nowPercent * viewHeight;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, clipHeight);
        path.lineTo(viewWidth, clipHeight);
        path.lineTo(viewWidth, 0);
        // Hide the top part of the view up to the current percent
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = PermissionUtils.loadBitmap(MyApplication.instance, "aaa/cccxx.shadowsocks");
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        scaleX = BatteryUtils.dpToPx(111) / bitmapWidth;
        scaleY = BatteryUtils.dpToPx(244) / bitmapHeight;
        matrix.reset();
        // preTranslate puts the offset before the scale, so on screen the 10 dp shift is itself
        // multiplied by scaleX and scaleY.
        matrix.postScale(scaleX, scaleY);
        matrix.preTranslate(BatteryUtils.dpToPx(10), BatteryUtils.dpToPx(10));
    }

    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }

    public void setScalePercent(float scalePercent) {
        this.scalePercent = scalePercent;
        matrix.reset();
        // As scalePercent goes from 0 to 1, the target size runs from 111×244 dp to 131×224 dp,
        // getting wider and shorter. Over the same range the offset in bitmap space moves from
        // (10, 10) to (0, 30) dp.
        matrix.postScale((BatteryUtils.dpToPx(111) + BatteryUtils.dpToPx(20) * scalePercent) / bitmapWidth, (BatteryUtils.dpToPx(244) - BatteryUtils.dpToPx(20) * scalePercent) / bitmapHeight);
        matrix.preTranslate(BatteryUtils.dpToPx(10) - BatteryUtils.dpToPx(20) * scalePercent / 2, BatteryUtils.dpToPx(10) + BatteryUtils.dpToPx(20) * scalePercent);
        invalidate();
    }

    public void setScalePercent2(float scalePercent2) {
        this.scalePercent2 = scalePercent2;
        matrix.reset();
        // This starts exactly where setScalePercent ends, at 131×224 dp with offset (0, 30). At 1
        // it reaches 91×264 dp with offset (20, 10), so running the two setters one after the
        // other gives an unbroken squash and then stretch.
        matrix.postScale((BatteryUtils.dpToPx(131) - BatteryUtils.dpToPx(40) * scalePercent2) / bitmapWidth, (BatteryUtils.dpToPx(224) + BatteryUtils.dpToPx(40) * scalePercent2) / bitmapHeight);
        matrix.preTranslate(BatteryUtils.dpToPx(40) * scalePercent2 / 2, BatteryUtils.dpToPx(30) - BatteryUtils.dpToPx(40) * scalePercent2 / 2);
        invalidate();
    }
}
