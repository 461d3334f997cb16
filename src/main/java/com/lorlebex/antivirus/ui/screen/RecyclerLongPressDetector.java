package com.lorlebex.antivirus.ui.screen;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * onSingleTapUp returning true makes the detector report taps to RecyclerTouchListener.
 */
class RecyclerLongPressDetector extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener outerTouchListener;
    final RecyclerView recyclerView;
    final DrawerItemListener itemListener;

    RecyclerLongPressDetector(RecyclerTouchListener caller, RecyclerView rv, DrawerItemListener il) {
        outerTouchListener = caller;
        recyclerView = rv;
        itemListener = il;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses outside any row, or with no listener, are ignored.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && itemListener != null) {
            itemListener.onItemLongClick(child, recyclerView.getChildPosition(child));
        }
    }
}
