/*
 * RecyclerView that resizes an attached header view as the finger drags. Dragging down while the
 * list is at its top grows the header up to the height recorded on the first touch event, and
 * dragging up shrinks it toward zero. onTouchEvent tracks the finger's raw Y and passes each
 * move's offset to adjustHeadHeight. When the header changes size, the move is replayed to the
 * list as a fresh down event and consumed. Any exception, including a missing header when
 * setDynamicView was never called, is logged, and the event falls through to normal scrolling.
 */
package com.lorlebex.antivirus.similar.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ErrorLogger;

/**
 * 可根据滑动事件进行head view调整的RecyclerView
 */
public class DynamicHeadRecyclerView extends RecyclerView {
    /**
     * Header whose layout height is changed by drags; set through setDynamicView.
     */
    public View headView;

    /**
     * Raw screen Y of the last touch point. Raw coordinates stay put while the header resize moves
     * this view, so offsets are not skewed.
     */
    public float lastTouchY;

    /**
     * Upper bound for the header height, where 0 means not recorded yet. It is read from the
     * header's current height on each touch event until that height is nonzero.
     */
    public int maxHeadHeight;

    public DynamicHeadRecyclerView(Context context) {
        this(context, null);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDynamicView(View headView) {
        this.headView = headView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // onTouchEvent may not see the down when a child handles it, so the start point is also
        // taken here.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getRawY();
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (maxHeadHeight == 0) {
                maxHeadHeight = headView.getHeight();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float currentY = event.getRawY();
                    // Example: last Y 400 and current 430 give +30, which expands the header; a
                    // current Y of 380 gives -20, which collapses it.
                    final float yOffset = currentY - lastTouchY;

                    // Updated before resizing so that each move counts only the distance since the
                    // previous event.
                    lastTouchY = currentY;
                    boolean change = adjustHeadHeight(yOffset);
                    if (change) {
                        // Let the list take this point as its new start so later moves scroll by
                        // their own distance only.
                        MotionEvent restart = MotionEvent.obtain(event);
                        restart.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(restart);
                        restart.recycle();
                        // Consuming the move keeps the list from also scrolling by the distance
                        // that went into the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据滑动事件调整head的高度
     *
     * @param offset 滑动偏移量
     */
    public final boolean adjustHeadHeight(float offset) {
        boolean change = false;
        // Current laid-out height, not any pending layout-params value.
        int height = headView.getHeight();
        if (offset > 0) {
            // 手指向下拖动，展开head
            if (!canScrollVertically(-1)) {
                // 不能向上滚动
                if (height < maxHeadHeight) {
                    ViewGroup.LayoutParams params = headView.getLayoutParams();
                    // Example: height 100, offset 30.4 and max 120 give 130, which is clamped to
                    // 120, and change is true.
                    params.height = Math.round(height + offset);
                    if (params.height > maxHeadHeight) {
                        params.height = maxHeadHeight;
                    }
                    change = true;
                    headView.setLayoutParams(params);
                }
            }
        } else {
            // 手指向上拖动，收起head
            if (height > 0) {
                ViewGroup.LayoutParams params = headView.getLayoutParams();
                params.height = Math.round(height - Math.abs(offset));
                // Example: height 10 and offset -25 give -15, which is clamped to 0 with change
                // false, so that move still scrolls the list.
                if (params.height < 0) {
                    params.height = 0;
                    change = false;
                } else {
                    change = true;
                }

                headView.setLayoutParams(params);
            }
        }
        // True when the header grew, even if clamped at max, or shrank to a positive height.
        return change;
    }
}
