/*
 * Draws a snowflake bitmap that falls and flips horizontally inside a circular clip, with a white
 * 3dp ring stroked around the circle. setDownPercent, driven by a property animation, turns one
 * progress value into both a vertical offset and a horizontal scale, and onDraw applies them
 * through a matrix. Sizes, the bitmap and the circle path are set in onSizeChanged, so progress
 * set before layout yields zero travel and zero width.
 */
package com.lorlebex.antivirus.cooler.view;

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

public class ClipCircleForSnowView extends View {

    /**
     * Number of collapse-and-reopen flips across a progress of 0 to 1.
     */
    public float waveCycles = 2f;
    public float viewWidth, viewHeight;
    public Bitmap snowBitmap;
    public Matrix snowMatrix = new Matrix();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint ringPaint;
    public float baseScaleX, baseScaleY;
    public float downPercent;
    public Path clockPath;
    public float maxTravel;
    public float snowTranslateY, snowScale;

    public ClipCircleForSnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(BatteryUtils.dp2px(3));
        ringPaint.setColor(Color.WHITE);
        clockPath = new Path();
    }

    public float getDownPercent() {
        return downPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        snowMatrix.reset();
        canvas.save();
        // The snow is clipped to the circle; the ring is drawn after restore so it is not clipped.
        canvas.clipPath(clockPath, Region.Op.INTERSECT);
        // Width scales by snowScale around x = 32dp, half the 64dp target width, so the flip
        // narrows toward the flake's centre, while height keeps the fixed baseScaleY; the result
        // is then shifted 68dp right and snowTranslateY down.
        snowMatrix.postScale(snowScale, baseScaleY, BatteryUtils.dp2px(64f) / 2f, 0);
        snowMatrix.postTranslate(BatteryUtils.dp2px(68f), snowTranslateY);
        // The bitmap is null until the first onSizeChanged.
        if (snowBitmap != null && !snowBitmap.isRecycled()) {
            canvas.drawBitmap(snowBitmap, snowMatrix, bitmapPaint);
        }
        canvas.restore();
        canvas.drawPath(clockPath, ringPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The bitmap is decoded again on every size change; baseScaleX and baseScaleY map it to 64
        // by 70 dp.
        snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_cooler_snow);
        baseScaleX = BatteryUtils.dp2px(64f) / snowBitmap.getWidth();
        baseScaleY = BatteryUtils.dp2px(70f) / snowBitmap.getHeight();
        maxTravel = BatteryUtils.dp2px(115);
        clockPath.reset();
        // The circle has a radius of 65dp, is centred in the view and is rebuilt on each size
        // change.
        clockPath.addCircle(viewWidth / 2f, viewHeight / 2f, BatteryUtils.dp2px(65f), Path.Direction.CW);
    }

    /**
     * Target of the downPercent property animation; travel is linear, reaching maxTravel (115dp)
     * at 1.
     */
    public void setDownPercent(float downPercent) {
        this.downPercent = downPercent;
        snowTranslateY = maxTravel * this.downPercent;
        // Triangle wave: c is the length of one flip (0.5 with two cycles), p the position within
        // it and l its half length. For downPercent 0.1, p = 0.1 < 0.25, so the scale is
        // baseScaleX times 0.6; for 0.3 it is baseScaleX times 0.2; at 0.5, p wraps to 0 and full
        // width returns.
        float c = 1f / waveCycles;
        float p = this.downPercent % c;
        float l = c / 2f;
        if (p < l) {
            BatteryUtils.dp2px(64f);
            snowScale = baseScaleX * (1.0f - p / l);
        } else {
            BatteryUtils.dp2px(64f);
            snowScale = baseScaleX * ((p - l) / l);
        }
        invalidate();
    }
}
