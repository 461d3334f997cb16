package com.lorlebex.antivirus.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A full ring in one colour, drawn inside the view's bounds, in the thickness of its style.
 */
public class ProgressRingDrawable extends Drawable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RingStyle style;

    public ProgressRingDrawable(Context context) {
        this(context, RingStyle.PRIMARY);
    }

    public ProgressRingDrawable(Context context, RingStyle style) {
        this.style = style;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2196F3);
        paint.setAlpha(style.alpha);
    }

    public void setColor(int color) {
        paint.setColor(color);
        paint.setAlpha(style.alpha);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float stroke = Math.min(b.width(), b.height()) * style.strokeRatio;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(b);
        oval.inset(stroke / 2, stroke / 2);
        canvas.drawOval(oval, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
