package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that keep spreading out from one or more points (the Wi-Fi screen's "scanning" waves).
 * start() sets the first source and the time one ring takes to spread; addWave() adds a source
 * whose rings begin after the given delay.
 */
public class RingWave extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> sources = new ArrayList<>();
    private long startTime;
    private int period = 1000;

    public RingWave(Context context) {
        this(context, null);
    }

    public RingWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Starts the rings around (x, y), each spreading for periodMs. */
    public void start(int x, int y, int periodMs) {
        sources.clear();
        period = Math.max(1, periodMs);
        startTime = SystemClock.uptimeMillis();
        sources.add(new int[]{x, y, 0});
        invalidate();
    }

    /** Adds rings around (x, y) that begin delayMs after start. */
    public void addWave(int x, int y, int delayMs) {
        sources.add(new int[]{x, y, delayMs});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sources.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis() - startTime;
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        for (int[] source : sources) {
            long t = now - source[2];
            if (t < 0) {
                continue;
            }
            float phase = (t % period) / (float) period;
            paint.setAlpha((int) (255 * (1f - phase)));
            canvas.drawCircle(source[0], source[1], phase * maxRadius, paint);
        }
        postInvalidateOnAnimation();
    }
}
