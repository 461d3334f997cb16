/*
 * Circular progress indicator drawn on a canvas. A full ring in the fill color is drawn first,
 * then an arc in the track color from 12 o'clock for progress / max of the circle. The
 * synchronized setters keep progress between 0 and max and request a redraw, which is posted and
 * so can be sent from any thread.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

/**
 * A simple circular ProgressBar View
 */

// need to extend the View as we will custom paint the view
public class CustomIDTheftProgressBar extends View {

    /**
     * Width of the ring in pixels, read back through getStrokeWidth on each draw.
     */
    private int strokeWidth = 6;
    private int max = 100;
    private int progress;
    private int fillColor = getResources().getColor(R.color.background_circle_id_theft);
    private int trackColor = getResources().getColor(R.color.text_highlight_state_lite);
    private int borderColor = getResources().getColor(R.color.text_highlight_state_lite);
    /**
     * 0 draws a stroked arc and 1 draws a filled wedge. Nothing shown sets it, so it stays 0.
     */
    private int mode;
    private float ringSize = 50;

    private Paint paint = new Paint();
    private RectF bounds = new RectF();

    public CustomIDTheftProgressBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public CustomIDTheftProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIDTheftProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.ringSize = (float)getResources().getDimensionPixelSize(R.dimen.width_circle_scan_local);
        this.strokeWidth = Math.round(this.getStrokeWidth());
        this.max = this.getMax();
        // Both centers come from the width, so the circle assumes a square view. With a width of
        // 200 and a stroke of 6, the radius is 100 - 3 = 97, which keeps the stroke inside the
        // view.
        int xCenter = this.getWidth() / 2;
        int yCenter = this.getWidth() / 2;
        int radius = xCenter - this.strokeWidth / 2;

        //draw background
        this.paint.setColor(this.fillColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float)this.strokeWidth);
        this.paint.setAntiAlias(true);
        canvas.drawCircle((float)xCenter, (float)yCenter, (float)radius, this.paint);

        // draw progress using arc
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.trackColor);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.bounds.set((float)(xCenter - radius), (float)(yCenter - radius), (float)(xCenter + radius), (float)(yCenter + radius));
        // Returning here also keeps the division by max below from throwing.
        if(this.max == 0) {
            return;
        }
        switch(this.mode) {
            case 0:
                this.paint.setStyle(Paint.Style.STROKE);
                // Sweep starts at 12 o'clock and uses integer maths, so 33 of 100 gives 118
                // degrees. A max of 0 draws only the background circle.
                canvas.drawArc(this.bounds, -90.0F, (float)(360 * this.progress / this.max), false, this.paint);
                break;
            case 1:
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A zero progress draws no wedge at all.
                if(this.progress != 0) {
                    canvas.drawArc(this.bounds, -90.0F, (float)(360 * this.progress / this.max), true, this.paint);
                    break;
                }
        }
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public synchronized int getMax() {
        return this.max;
    }

    /**
     * The new max takes effect at the next draw, and the current progress is kept as it is.
     */
    public synchronized void setMax(int max) {
        if(max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        } else {
            this.max = max;
        }
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * Rejects negative values and clamps values above max; with max 100, setProgress(150) stores
     * 100. postInvalidate schedules a redraw from any thread.
     */
    public synchronized void setProgress(int progress) {
        if(progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        } else {
            if(progress > this.max) {
                progress = this.max;
            }

            if(progress <= this.max) {
                this.progress = progress;
                this.postInvalidate();
            }
        }
    }
}
