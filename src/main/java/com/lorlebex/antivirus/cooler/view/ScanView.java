/*
 * Draws a phone CPU scan: a background image, the CPU image revealed from the top down to a moving
 * edge, and a scan line riding that edge. init decodes the three bitmaps and derives a scale
 * factor that shrinks all content to the height given in the layout attribute, and onMeasure
 * reports that scaled size. startScan moves the edge back and forth forever, updating the source
 * and destination rects that onDraw uses, until stopScan cancels it. The bitmaps are freed when
 * the view detaches.
 */
package com.lorlebex.antivirus.cooler.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import unnamed.Styleables;

public class ScanView extends View {

    public Bitmap cpuBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap scanLineBitmap;
    public float scale = 1;
    public int contentWidth;
    public int contentHeight;
    public float scanEndY;
    public float scanStartY;
    public ValueAnimator scanAnimator;
    public RectF cpuRect;
    public RectF scanLineRect;
    public RectF backgroundRect;
    public Rect cpuSrcRect;
    public Paint paint;

    public ScanView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called from every constructor; defStyleAttr is passed through, and is 0 when none is given.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        cpuBitmap = decodeBitmap(context, R.drawable.bg_phone_cpu);
        backgroundBitmap = decodeBitmap(context, R.drawable.bg_phone_bg);
        scanLineBitmap = decodeBitmap(context, R.drawable.ic_scan_line);
        // 最大宽=scan line宽
        int width = scanLineBitmap.getWidth();
        // 最大高=cpu高度
        int maxHeight = cpuBitmap.getHeight();
        int cpuWidth = cpuBitmap.getWidth();
        int cpuHeight = cpuBitmap.getHeight();

        // Index 0 of the ScanView attribute set is the wanted on-screen height; its default is the
        // CPU bitmap height, which gives scale 1.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ScanView, defStyleAttr, 0);
        float height = a.getDimension(0, maxHeight);
        a.recycle();
        // scale is source pixels per drawn pixel, so every drawn size is a bitmap size divided by
        // it; for example, a 400 px CPU bitmap with a 200 px attribute gives scale 2 and a 200 px
        // tall view.
        scale = maxHeight / height;

        contentWidth = width;
        contentHeight = maxHeight;
        // Centres the CPU under the wider scan line; (width - cpuWidth) / 2 is integer division
        // done before the float divide by scale.
        int offsetLeft = (int) ((width - cpuWidth) / 2 / scale);

        cpuSrcRect = new Rect(0, 0, cpuWidth, cpuHeight);
        backgroundRect = new RectF(offsetLeft, 0, offsetLeft + cpuWidth / scale, maxHeight / scale);
        // Starts zero tall; the scan animation grows its bottom so the CPU is revealed step by
        // step.
        cpuRect = new RectF(offsetLeft, 0, offsetLeft + cpuWidth / scale, 0);
        scanLineRect = new RectF(0, 0, width / scale, scanLineBitmap.getHeight() / scale);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        PrintStream out = System.out;
        // The edge travels from 25 to maxHeight - 100 source pixels, converted to drawn pixels;
        // with maxHeight 400 and scale 2 that is 12.5 to 150.
        scanStartY = (float) 25 / scale;
        scanEndY = (float) (maxHeight - 100) / scale;
    }


    public static Bitmap decodeBitmap(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores each pixel in two bytes with no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(id);
        try {
            // BitmapFactory returns null if decoding fails, and init uses each result without a
            // check, so every drawable must decode.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * start Scan
     */

    public void startScan() {
        // Each call creates a new animator and overwrites the field, so stopScan cancels only the
        // latest one.
        scanAnimator = ValueAnimator.ofFloat(scanStartY, scanEndY);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // value is the edge in drawn pixels; the source rect's bottom is value times
                // scale, so only the cropped top of the CPU bitmap maps onto cpuRect without
                // stretching, and the scan line sits just below the edge at its scaled height.
                float value = (float) animation.getAnimatedValue();
                // update cpu height
                cpuSrcRect.bottom = (int) (scale * value);
                cpuRect.bottom = value;
                scanLineRect.top = cpuRect.bottom;
                scanLineRect.bottom = scanLineRect.top + scanLineBitmap.getHeight() / scale;
                postInvalidate();
            }
        });
        // Runs 800 ms each way and reverses without end, so the line sweeps down and back until
        // stopScan.
        scanAnimator.setDuration(800).setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.start();
    }

    /**
     * stop scan
     */
    public void stopScan() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order stacks the background under the partly revealed CPU, with the scan line on
        // top.
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
        canvas.drawBitmap(cpuBitmap, cpuSrcRect, cpuRect, paint);
        canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);
    }

    // revert scale measure
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size divided by scale replaces whatever super measured, so the layout specs do
        // not limit the view.
        setMeasuredDimension((int) (contentWidth / scale), (int) (contentHeight / scale));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are loaded only in init, so after this the view has no valid bitmaps to
        // draw.
        scanLineBitmap.recycle();
        cpuBitmap.recycle();
        backgroundBitmap.recycle();
    }
}
