package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches touches on the list to report item clicks and long presses to the drawer listener.
 */
class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private DrawerItemListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final DrawerItemListener itemListener) {

        listener = itemListener;

        gestureDetector = new GestureDetector(context, new RecyclerLongPressDetector(this, recyclerView, itemListener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());

        // The detector reports true on a single tap up, so only taps on a row become clicks.
        if (child != null && listener!=null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildPosition(child));
        }

        // Returning false lets the RecyclerView and its children handle the event normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
