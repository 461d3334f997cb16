/*
 * Shows or hides the pinned section headers as the list scrolls. It compares item paths near the
 * first visible row with the stored header texts. Section i is checked at offset i from the first
 * visible item: its view becomes visible when that row's path equals the header, and invisible
 * when the next row's path does. For example, with three locked apps the recommended header sits
 * at index 4. At firstVisibleItem 3 it is found at offset 1 and shown; at firstVisibleItem 2 it is
 * found at offset 2 and hidden again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class HeaderScrollListener2 implements AbsListView.OnScrollListener {
    final AppLockFragment fragment;

    HeaderScrollListener2(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only positions matter, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing while no rows are visible.
        if(visibleItemCount != 0) {

            Log.d("AV", "" + fragment.sectionHeaders.size());
            if (fragment.sectionHeaders.size() >= 1) {
                String title = fragment.displayedItems.get(firstVisibleItem).getPath();
                // Section 0's header is always at index 0, so it is shown whenever the list is at
                // the top.
                if (title.equals(fragment.sectionHeaders.get(0))) {
                    fragment.sectionViews.get(0).setVisibility(View.VISIBLE);
                } else {
                    String nextTitle = fragment.displayedItems.get(firstVisibleItem + 1).getPath();
                    if (nextTitle.equals(fragment.sectionHeaders.get(0))) {
                        fragment.sectionViews.get(0).setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (fragment.sectionHeaders.size() >= 2) {
                String title = fragment.displayedItems.get(firstVisibleItem+1).getPath();
                if (title.equals(fragment.sectionHeaders.get(1))) {
                    fragment.sectionViews.get(1).setVisibility(View.VISIBLE);
                } else {
                    String nextTitle = fragment.displayedItems.get(firstVisibleItem + 2).getPath();
                    if (nextTitle.equals(fragment.sectionHeaders.get(1))) {
                        fragment.sectionViews.get(1).setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (fragment.sectionHeaders.size() >= 3) {
                String title = fragment.displayedItems.get(firstVisibleItem+2).getPath();
                if (title.equals(fragment.sectionHeaders.get(2))) {
                    fragment.sectionViews.get(2).setVisibility(View.VISIBLE);
                } else {
                    String nextTitle = fragment.displayedItems.get(firstVisibleItem + 3).getPath();
                    if (nextTitle.equals(fragment.sectionHeaders.get(2))) {
                        fragment.sectionViews.get(2).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

}
