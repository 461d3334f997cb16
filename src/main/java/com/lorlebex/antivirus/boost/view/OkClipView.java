/*
 * Animates a completion badge from an integer progress. Below 100 a white ring fades in; from 100
 * to 300 the ring is drawn and a check icon is revealed from left to right; above 300 nothing is
 * drawn. setNowPercent stores the value and invalidates, and onDraw chooses the phase.
 * onSizeChanged, only on its first call, measures the view, decodes the icon and builds the matrix
 * that scales and centres it.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

public class OkClipView extends View {
    public int nowPercent;
    public float viewWidth;
    public float viewHeight;
    public float strokeWidth;

    /**
     * Cleared on the first onSizeChanged, so later size changes keep the first size, icon and
     * matrix.
     */
    public boolean needsLayout = true;
    /**
     * Left edge of the area hidden in the reveal phase.
     */
    public float clipX;
    public Bitmap icon;
    public Paint fillPaint;
    public Matrix iconMatrix;
    public Path clipPath;
    public Paint ringPaint;

    public OkClipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        strokeWidth = BatteryUtils.dpToPx(2.0f);
        iconMatrix = new Matrix();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        clipPath = new Path();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(context.getResources().getColor(R.color.white));
    }

    public int getNowPercent() {
        return nowPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nowPercent >= 100 && nowPercent <= 300) {
            canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2 - strokeWidth, ringPaint);

            canvas.save();
            // Maps 100..300 onto 0..viewWidth; at 200 the clip starts at half the width.
            clipX = (nowPercent - 100.0f) / 200.0f * viewWidth;
            clipPath.reset();
            clipPath.moveTo(clipX, 0);
            clipPath.lineTo(clipX, viewHeight);
            clipPath.lineTo(viewWidth, viewHeight);
            clipPath.lineTo(viewWidth, 0);
            // DIFFERENCE removes the rectangle from clipX to the right edge, so only the icon's
            // left part is visible.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            // The icon stays null until the first onSizeChanged decodes it, hence the check.
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, iconMatrix, fillPaint);
            }
        } else if (nowPercent < 100) {
            // Alpha grows with progress: 50 gives (int) 127.5 = 127. The alpha stays on ringPaint,
            // so the ring in the 100..300 phase keeps the last value set here.
            int temp = (int) ((nowPercent * 255.0f) / 100);
            ringPaint.setAlpha(temp);
            canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2 - strokeWidth, ringPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsLayout) {
            needsLayout = false;
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.boost_ok);
            // Scales the bitmap to a 96 by 64 box (before dpToPx), whatever its pixel size.
            float scaleX = BatteryUtils.dpToPx(96.0f) / icon.getWidth();
            float scaleY = BatteryUtils.dpToPx(64.0f) / icon.getHeight();
            iconMatrix.setScale(scaleX, scaleY);
            // Translation applied after the scale, centring the box in the measured view.
            iconMatrix.postTranslate((viewWidth - BatteryUtils.dpToPx(96.0f))/2, (viewHeight - BatteryUtils.dpToPx(64.0f))/2);
        }
    }

    public void setNowPercent(int nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }
}
