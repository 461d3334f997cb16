/*
 * Draws a rounded horizontal bar split into storage-category bands over an empty-space background,
 * growing from the left when animated. setPercentages turns byte totals into whole-number
 * percentages, and animateToPercentages also runs an animator that sets how many pixels of the bar
 * count as 100 percent. Each onDraw stacks six colored layers with cumulative right insets,
 * renders them into a bitmap of the view's size, and paints that bitmap through a shader into a
 * rounded rectangle. width and height come from onSizeChanged and are used by both the animation
 * and the drawing.
 */
package com.lorlebex.antivirus.storage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;

public class SpacePercentView extends View {

    public Paint paint;

    /**
     * Whole-number shares of the total from 0 to 100, truncated by the int cast.
     */
    public long appPercent;
    public long videoPercent;
    public long picPercent;
    public long otherPercent;
    public long musicPercent;

    public float width;
    public float height;

    /**
     * Pixel width that stands for 100 percent in onDraw; the animator moves it from 30 percent to
     * all of the view's width.
     */
    public float animatedProgress;

    public SpacePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setPercentages(long total, long pic, long app, long video, long music, long other) {
        // For example, 333 of 1000 bytes gives 33.3, truncated to 33, so the five shares can sum
        // to slightly under 100.
        picPercent = (int) ((pic / (float) total) * 100);
        appPercent = (int) ((app / (float) total) * 100);
        musicPercent = (int) ((music / (float) total) * 100);
        videoPercent = (int) ((video / (float) total) * 100);
        otherPercent = (int) ((other / (float) total) * 100);
    }

    public void animateToPercentages(long total, long pic, long app, long video, long music, long other) {
        setPercentages(total, pic, app, video, music, other);

        // The animated value runs from 30 to 100 over one second; with a repeat count of 0 it
        // plays once.
        ValueAnimator animator = ValueAnimator.ofInt(30, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, with width 500 and value 60, the progress becomes 5 × 60 = 300
                // pixels.
                animatedProgress = (width / 100) * (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable[] layers = new Drawable[6];
        layers[0] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_empty));
        layers[1] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_oth));
        layers[2] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_app));
        layers[3] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_mus));
        layers[4] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_vid));
        layers[5] = new PaintDrawable(MyApplication.appContext.getResources().getColor(R.color.storage_pic));
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // each upper layer is cut off on the right so the stacked shares show side by side
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // Each inset is the view width minus the cumulative fill for that layer. For example, with
        // width 500, progress 500, pic 20 and video 10, layer 4 gets an inset of 500 − 5 × 30 =
        // 350, so it covers the first 150 pixels.
        layerDrawable.setLayerInset(
            1,
            0,
            0,
            (int) width - (int) ((animatedProgress / 100)
                * (picPercent + videoPercent + appPercent + musicPercent + otherPercent)),
            0);
        layerDrawable.setLayerInset(
            2,
            0,
            0,
            (int) width - (int) ((animatedProgress / 100)
                * (picPercent + videoPercent + appPercent + musicPercent)),
            0);
        layerDrawable.setLayerInset(
            3,
            0,
            0,
            (int) width - (int) ((animatedProgress / 100)
                * (picPercent + videoPercent + appPercent)),
            0);
        layerDrawable.setLayerInset(
            4,
            0,
            0,
            (int) width - (int) ((animatedProgress / 100)
                * (picPercent + videoPercent)),
            0);
        layerDrawable.setLayerInset(
            5,
            0,
            0,
            (int) width - (int) ((animatedProgress / 100) * picPercent),
            0);

        // Layers are drawn into a fresh RGB_565 bitmap on every draw, sized to the view's width
        // and height.
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);
        layerDrawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
        layerDrawable.draw(bitmapCanvas);

        // draw the layered bitmap through a shader to get rounded corners
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Once the shader is set, the bar's pixels come from the layered bitmap rather than from
        // this color.
        paint.setColor(MyApplication.appContext.getResources().getColor(R.color.space_pic));
        paint.setShader(shader);
        RectF barRect = new RectF(0, 0, width, height);
        // Corner radius is 20 pixels on both axes.
        canvas.drawRoundRect(barRect, 20, 20, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = getMeasuredWidth();
        height = getHeight();
    }
}
