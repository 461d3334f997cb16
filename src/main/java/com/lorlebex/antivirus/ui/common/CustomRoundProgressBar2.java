/*
 * Draws a round progress ring in the largest square that fits the view. It paints a full circle in
 * transparent colour, then an arc in the progress colour whose sweep is progress over maxProgress
 * of 360 degrees, starting at 12 o'clock. The ring width comes from setRoundWidth and defaults to
 * 0. Each progress setter triggers a redraw: one must be called on the UI thread, the other from
 * any thread.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

public class CustomRoundProgressBar2 extends View {
    private int maxProgress = 100;
    private int progress = 0;
    private int progressWidth;
    private int progressColor;

    RectF oval = new RectF();
    Paint paint = new Paint();

    public CustomRoundProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.WHITE);
        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }

        // Rereads the width through the getter, so setRoundWidth takes effect on the next draw.
        progressWidth = Math.round(getRoundWidth());

        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(progressWidth);  //设置圆环的宽度

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Insetting by half the stroke keeps the ring inside the square. The right and bottom
        // edges come from the squared size, so on a wide view the ring sits at the left.
        oval.left = (progressWidth / 2);  //左上角x
        oval.top = (progressWidth / 2);  //左上角y
        oval.right = (width - progressWidth / 2);   //右下角x
        oval.bottom = (height - progressWidth / 2);   //右下角y

        canvas.drawArc(oval, -90f, 360, false, paint);  //画出圆环

        paint.setColor(getCricleProgressColor());

        // Float division: progress 30 of 100 gives 108 degrees. Progress at or above maxProgress
        // gives a sweep of 360 or more, which draws the full ring.
        canvas.drawArc(oval, -90f, 360 * ((float) progress / maxProgress), false, paint);
    }

    public int getCricleProgressColor() {
        return progressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    public int getRoundWidth() {
        return progressWidth;
    }

    public void setRoundWidth(int roundWidth) {
        this.progressWidth = roundWidth;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this may be called from a worker
     * thread, whereas setProgress must run on the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
