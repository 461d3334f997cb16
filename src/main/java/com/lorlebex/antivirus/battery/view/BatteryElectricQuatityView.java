/*
 * Draws a bitmap from a drawable resource with a top band cut away whose height is nowPercent
 * times the view height. onSizeChanged decodes the drawable at a power-of-two sample size chosen
 * against the view size, then sets a matrix that scales it to dpToPx(100) by dpToPx(180). onDraw
 * reads that bitmap and matrix, so it relies on a size change having come first. setNowPercent
 * stores the value and invalidates, so the next onDraw rebuilds the clip from it.
 */
package com.lorlebex.antivirus.battery.view;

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

public class BatteryElectricQuatityView extends View {

    /**
     * bitmap
     */
    public Bitmap batteryBitmap;
    /**
     * bitmap 所在矩阵
     */
    public Matrix bitmapMatrix = new Matrix();
    /**
     * 绘制电量bitmap的画笔
     */
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 电量最终高度
     */
    public float clipHeight;
    /**
     * 从外部接收到的当前电量百分比
     */
    public float nowPercent;
    /**
     * X 轴的方向缩放
     */
    public float scaleX;
    /**
     * y 轴的方向缩放
     */
    public float scaleY;
    /**
     * 裁剪区域
     */
    public Path clipPath;

    /**
     * 宽度
     */
    public float viewWidth;
    /**
     * 高度
     */
    public float viewHeight;

    public BatteryElectricQuatityView(Context context,AttributeSet attrs) {
        super(context,attrs);

        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);

        clipPath = new Path();
    }

    public float getNowPercent() {
        return nowPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, nowPercent 0.25 on a 200 px tall view gives clipHeight 50, so rows 0 to 50
        // are removed from drawing and the rest of the bitmap shows.
        clipHeight = nowPercent * viewHeight;

        // The same Path is reused on every draw, so reset clears the last rectangle; the open
        // outline from (0,0) down to clipHeight and back up to the top is closed implicitly when
        // its area is used as a clip.
        clipPath.reset();
        clipPath.moveTo(0,0);
        clipPath.lineTo(0,clipHeight);
        clipPath.lineTo(viewWidth,clipHeight);
        clipPath.lineTo(viewWidth,0);

        //把裁剪区域用掉
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(batteryBitmap,bitmapMatrix,bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w,int h,int oldw,int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no pixels, so tempBitmap carries no image.
        options.inJustDecodeBounds = true;
        Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.battery_electric_quatity, options);
        // 计算压缩系数，为2的n次方
        int maxWidth = getWidth() / 2;
        int maxHeight = getHeight() / 2;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int scale = 1;
        // Example: an 800x1200 image in a 300x400 view gives limits 150x200 and halves 400x600;
        // scale goes from 1 to 2 (400>150 and 600>200), then to 4 (200>150 and 300>200), and stops
        // because 100 is not above 150.
        if (imageWidth > maxWidth || imageHeight > maxHeight) {
            int halfWidth = imageWidth / 2;
            int halfHeight = imageHeight / 2;
            // 计算压缩系数
            while ((halfWidth / scale) > maxWidth && (halfHeight / scale) > maxHeight) {
                scale *= 2;
            }
        }
        // 压缩，防止OOM
        options.inSampleSize = scale;
        // 需要把inJustDecodeBounds重置为false，否则会获取不到图片的
        options.inJustDecodeBounds = false;
        batteryBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.battery_electric_quatity, options);

        // The ratios use the decoded, subsampled size, so the matrix draws the bitmap at
        // dpToPx(100) by dpToPx(180) whatever inSampleSize was chosen.
        scaleX = BatteryUtils.dpToPx(100) / (float) batteryBitmap.getWidth();
        scaleY = BatteryUtils.dpToPx(180) / (float) batteryBitmap.getHeight();
        bitmapMatrix.reset();
        bitmapMatrix.postScale(scaleX, scaleY);
    }

    /**
     *  设置当前电量百分比
     * @param nowPercent
     */
    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }
}
