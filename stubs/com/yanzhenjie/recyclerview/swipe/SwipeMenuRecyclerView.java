// Stand-in for the swipe RecyclerView library's SwipeMenuRecyclerView (not served): a RecyclerView whose rows
// can be swiped away (the hosting screen, an f21.c, is told the row) and dragged when the move listener allows it.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import unnamed.f21;
import unnamed.s71;

public class SwipeMenuRecyclerView extends RecyclerView {
    private boolean swipeEnabled;
    private s71 moveListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override public int getMovementFlags(RecyclerView rv, ViewHolder vh) {
                int swipe = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
                int drag = moveListener != null ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                return makeMovementFlags(drag, swipe);
            }

            @Override public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
                return moveListener != null && moveListener.a(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override public void onSwiped(ViewHolder vh, int direction) {
                if (getContext() instanceof f21.c) {
                    ((f21.c) getContext()).removeNotification(vh.getAdapterPosition());
                }
            }
        }).attachToRecyclerView(this);
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setOnItemMoveListener(s71 listener) {
        moveListener = listener;
    }
}
