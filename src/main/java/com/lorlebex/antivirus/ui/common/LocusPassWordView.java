package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 3 x 3 pattern pad. The pattern is the string of the touched points' numbers (0-8) in order; it is
 * handed on when the finger lifts, and the drawing is cleared a second later.
 */
public class LocusPassWordView extends View {
    protected final List<Integer> points = new ArrayList<Integer>();
    protected final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected StringResultListener completeListener;
    protected int mode;
    private final Timer timer = new Timer(true);

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(8);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnCompleteListener(StringResultListener listener) {
        completeListener = listener;
    }

    public void reset() {
        points.clear();
    }

    public void clearPattern() {
        reset();
        invalidate();
    }

    protected String getPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int point : points) {
            pattern.append(point);
        }
        return pattern.toString();
    }

    protected void onPatternFinished(String pattern) {
        if (completeListener != null) {
            completeListener.onStringResult(pattern);
        }
        timer.schedule(new LocusPassWordViewTask(this), 1000);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** Point number under x, y, or -1 when the touch is not near the centre of a point. */
    private int pointAt(float x, float y) {
        float cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (column + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        return dx * dx + dy * dy <= cell * cell / 9 ? row * 3 + column : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                if (point >= 0 && !points.contains(point)) {
                    points.add(point);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!points.isEmpty()) {
                    onPatternFinished(getPattern());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / (points.contains(i) ? 6 : 10), dotPaint);
        }
        for (int i = 1; i < points.size(); i++) {
            int from = points.get(i - 1);
            int to = points.get(i);
            canvas.drawLine((from % 3 + 0.5f) * cell, (from / 3 + 0.5f) * cell,
                    (to % 3 + 0.5f) * cell, (to / 3 + 0.5f) * cell, linePaint);
        }
    }
}
