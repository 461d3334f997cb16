package com.lorlebex.antivirus.me.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical list drawn as a timeline: a line down the left edge and a dot beside each row. */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineX;
    private final float dotRadius;

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        lineX = 16 * density;
        dotRadius = 4 * density;
        setPadding((int) (32 * density), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) return;
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        canvas.drawLine(lineX, first.getTop() + first.getHeight() / 2f, lineX, last.getTop() + last.getHeight() / 2f, paint);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawCircle(lineX, child.getTop() + child.getHeight() / 2f, dotRadius, paint);
        }
    }
}
