/*
 * Turns touches on a RecyclerView into item click and long-click callbacks on a
 * DrawerItemListener. Each intercepted event is fed to a GestureDetector, but only while a child
 * view lies under the touch and a listener is set. A completed single tap makes the detector
 * return true, which fires onItemClick, and a long press is reported from inside the detector.
 * Interception is never claimed, so the RecyclerView keeps scrolling and its children keep their
 * touches.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private DrawerItemListener listener;
    private GestureDetector gestureDetector;

    /**
     * Instantiates a new Recycler item click listener.
     *
     * @param context  the context
     * @param listener the listener
     */
    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final DrawerItemListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent report the up event of a
                // tap, which onInterceptTouchEvent turns into a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if ((childView != null) && (listener != null) && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
