/*
 * Draws the thermometer level from one image used twice: above a boundary the line bitmap is drawn
 * shifted down by the fill height, and below it a mask copy is drawn in place. setNowPercent, the
 * target of the nowPercent animations in CoolerResultActivity, stores the level and redraws.
 * onDraw puts the boundary at nowPercent times the view height plus 30dp. Bitmaps and scales come
 * from onSizeChanged, which must run before the first draw.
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

public class TemLine2View extends View {

    public Matrix lineMatrix = new Matrix();
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lineScaleX;
    public float lineScaleY;
    public Bitmap lineBitmap;
    public float nowPercent;
    public Path lowerPath;
    public float viewWidth;
    public float viewHeight;
    public float fillHeight;
    public Matrix maskMatrix;
    public Paint maskPaint;
    public Bitmap maskBitmap;
    public Path upperPath;


    public TemLine2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        lowerPath = new Path();
        maskMatrix = new Matrix();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);
        upperPath = new Path();
    }

    public float getNowPercent() {
        return nowPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // eat the white
        canvas.save();
        // Example: a view height of 300 px and nowPercent 0.4 give a fillHeight of 120, so the
        // boundary sits at 120 px plus 30dp.
        fillHeight = nowPercent * viewHeight;
        lowerPath.reset();
        lowerPath.moveTo(0, viewHeight);
        lowerPath.lineTo(0, fillHeight + BatteryUtils.dp2px(30));
        lowerPath.lineTo(viewWidth, fillHeight + BatteryUtils.dp2px(30));
        lowerPath.lineTo(viewWidth, viewHeight);
        // DIFFERENCE removes the rectangle from the boundary to the bottom, so the shifted line
        // bitmap shows only above the boundary.
        canvas.clipPath(lowerPath, Region.Op.DIFFERENCE);
        // setScale resets the matrix on each frame before the fill offset is added, so scaling
        // does not build up across draws.
        lineMatrix.setScale(lineScaleX, lineScaleY);
        lineMatrix.postTranslate(0, fillHeight);
        canvas.drawBitmap(lineBitmap, lineMatrix, fillPaint);
        canvas.restore();


        // mask
        upperPath.reset();
        upperPath.moveTo(0, 0);
        upperPath.lineTo(0, fillHeight + BatteryUtils.dp2px(30));
        upperPath.lineTo(viewWidth, fillHeight + BatteryUtils.dp2px(30));
        upperPath.lineTo(viewWidth, 0);
        // This clip removes everything above the boundary, so the unshifted mask shows only below
        // it; it is not restored because nothing is drawn afterwards.
        canvas.clipPath(upperPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_tem_line);
        // Both bitmaps are mapped to 50 by 259 dp; the second pair of assignments reuses the same
        // scale fields for the mask copy.
        lineScaleX = BatteryUtils.dp2px(50) / lineBitmap.getWidth();
        lineScaleY = BatteryUtils.dp2px(259) / lineBitmap.getHeight();
        lineMatrix.postScale(lineScaleX, lineScaleY);

        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_tem_line);
        lineScaleX = BatteryUtils.dp2px(50) / maskBitmap.getWidth();
        lineScaleY = BatteryUtils.dp2px(259) / maskBitmap.getHeight();
        maskMatrix.setScale(lineScaleX, lineScaleY);
    }

    /**
     * Stores the level as a fraction of the view height and requests a redraw;
     * CoolerResultActivity animates it from 0 to 0.7.
     */
    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }
}
