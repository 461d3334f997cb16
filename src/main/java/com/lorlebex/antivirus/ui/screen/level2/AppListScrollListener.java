/*
 * Keeps up to three section header views in step with the list as it scrolls, using the owning
 * AppLockFragment's listItems, sectionTitles and sectionViews. Header k is compared with the row k
 * places below the first visible one, so the headers stack at the top in order.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class AppListScrollListener implements AbsListView.OnScrollListener
{
    final AppLockFragment owner;

    AppListScrollListener(AppLockFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no visible rows there is no first row to compare against.
        if (visibleItemCount == 0)
            return;

        Log.d("AV", "" + owner.sectionTitles.size());

        // Header 0 shows when its title row is the first visible row and hides once that row is
        // second. Any other position leaves its visibility unchanged.
        if (owner.sectionTitles.size() >= 1) {
            if (owner.listItems.get(firstVisibleItem).getMd5Hash().equals(owner.sectionTitles.get(0))) {
                owner.sectionViews.get(0).setVisibility(View.VISIBLE);
            } else if (owner.listItems.get(firstVisibleItem + 1).getMd5Hash().equals(owner.sectionTitles.get(0))) {
                owner.sectionViews.get(0).setVisibility(View.INVISIBLE);
            }
        }

        // Header 1 uses a one-row offset. For example, with firstVisibleItem 5 it shows when row 6
        // carries title 1 and hides when row 7 does.
        if (owner.sectionTitles.size() >= 2) {
            if (owner.listItems.get(firstVisibleItem + 1).getMd5Hash().equals(owner.sectionTitles.get(1))) {
                owner.sectionViews.get(1).setVisibility(View.VISIBLE);
            } else if (owner.listItems.get(firstVisibleItem + 2).getMd5Hash().equals(owner.sectionTitles.get(1))) {
                owner.sectionViews.get(1).setVisibility(View.INVISIBLE);
            }
        }

        if (owner.sectionTitles.size() >= 3) {
            if (owner.listItems.get(firstVisibleItem + 2).getMd5Hash().equals(owner.sectionTitles.get(2))) {
                owner.sectionViews.get(2).setVisibility(View.VISIBLE);
            } else if (owner.listItems.get(firstVisibleItem + 3).getMd5Hash().equals(owner.sectionTitles.get(2))) {
                owner.sectionViews.get(2).setVisibility(View.INVISIBLE);
            }
        }
    }
}
