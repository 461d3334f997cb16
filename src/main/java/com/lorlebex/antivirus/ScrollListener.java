package com.lorlebex.antivirus;

import android.widget.AbsListView;

/** When scrolling stops the rows are refreshed a moment later. */
class ScrollListener implements AbsListView.OnScrollListener {
    final ApkManagerActivity activity;

    ScrollListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && activity.handler != null) {
            activity.handler.removeCallbacks(activity.refreshRunnable);
            activity.handler.postDelayed(activity.refreshRunnable, 500);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
