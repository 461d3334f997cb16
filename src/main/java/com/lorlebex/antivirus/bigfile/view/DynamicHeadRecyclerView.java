/*
 * Lets a list hide its header view on upward drags and reveal it again on downward drags made at
 * the top of the list, up to maxHeight. Touch handling turns each move into a vertical delta for
 * resizeHead, and a move the header absorbs does not scroll the list. setDynamicView must be
 * called before touches arrive.
 */
package com.lorlebex.antivirus.bigfile.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ErrorLogger;

public class DynamicHeadRecyclerView extends RecyclerView {

    public View dynamicView;
    /**
     * Raw screen Y of the last touch, which stays steady while the list itself moves as the header
     * resizes.
     */
    public float lastTouchY;

    /**
     * Header height cap; 0 until onTouchEvent copies the header's current height into it.
     */
    public int maxHeight;

    public DynamicHeadRecyclerView(Context context) {
        this(context, null);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //上拉 隐藏 下拉 出现
    public final boolean resizeHead(float deltaY) {
        int head = dynamicView.getHeight();                            //动态布局的高度
        // A positive delta is a downward drag. Example: head 100, delta 30, cap 120 gives 130,
        // which is clamped to 120, and true is returned.
        if (deltaY > 0) {                                      //向下拉动
            if (!canScrollVertically(-1) && head < maxHeight) {
                ViewGroup.LayoutParams params = dynamicView.getLayoutParams();
                params.height = Math.round(head + deltaY);
                if (params.height > maxHeight) {
                    params.height = maxHeight;
                }
                dynamicView.setLayoutParams(params);
                return true;
            }
        } else {
            // A zero or upward delta lands here. Example: head 50, delta -20 gives 30 and true;
            // head 10, delta -20 gives -10, which is set to 0 and returns false, so the list
            // scrolls instead.
            if (head > 0) {
                ViewGroup.LayoutParams params = dynamicView.getLayoutParams();
                params.height = Math.round(head - Math.abs(deltaY));
                if (params.height < 0) {
                    params.height = 0;
                    dynamicView.setLayoutParams(params);
                    return false;
                } else {
                    dynamicView.setLayoutParams(params);
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Also recorded here because a child may consume the down event before
                // onTouchEvent sees it.
                lastTouchY = e.getRawY();
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            if (maxHeight==0) {
                maxHeight = dynamicView.getHeight();
            }
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = e.getRawY() - lastTouchY;
                    lastTouchY = e.getRawY();
                    if (resizeHead(deltaY)) {
                        // Let the list take this point as its new start so later moves scroll by
                        // their own distance only.
                        MotionEvent restart = MotionEvent.obtain(e);
                        restart.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(restart);
                        restart.recycle();
                        // The move is not passed to super, so the list does not also scroll by it.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;

                default:
                    break;
            }
        }catch (Exception e1){
            try {
                ErrorLogger.log(e1);
            } catch (Exception ignored) {
            }
        }
        return super.onTouchEvent(e);
    }

    public void setDynamicView(View dynamicView) {
        this.dynamicView = dynamicView;
    }
}
