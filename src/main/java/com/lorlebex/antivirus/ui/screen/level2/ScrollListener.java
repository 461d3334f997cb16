/*
 * Shows the share button only while the last breach row is in view, hides it otherwise, and
 * records that end position in the fragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final IDTheftFragment owner;

    ScrollListener(IDTheftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position  = firstVisibleItem + visibleItemCount;
        // With no breaches the button's visibility is left as set elsewhere.
        if(owner.breachList != null && owner.breachList.size() > 0) {
            // position is one past the last visible row; e.g. rows 8 and 9 visible of 10 give 8 +
            // 2 = 10, equal to the total. An empty list gives 0 and is excluded.
            if(position == totalItemCount && position != 0) {
                owner.shareButton.setVisibility(View.VISIBLE);
                owner.lastScrollPosition = position;
            } else {
                owner.shareButton.setVisibility(View.GONE);
            }
        }
    }
}
