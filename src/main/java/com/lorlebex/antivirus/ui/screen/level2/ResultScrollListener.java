/*
 * Shows the share text only while the breach list is scrolled to its end, and records that end
 * position in fragment.scrollPosition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    ResultScrollListener(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // With no breaches it does nothing, so the visibility set by ScanProgressHandler for the
        // secure state stays in place.
        if (fragment.risks != null && fragment.risks.size() > 0) {
            // With 3 rows all visible (first 0, visible 3, total 3), the end is reached and
            // scrollPosition becomes 3. The second test excludes an empty list, where 0 + 0 also
            // equals 0.
            if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem +
                    visibleItemCount != 0) {
                fragment.shareText.setVisibility(View.VISIBLE);
                fragment.scrollPosition = firstVisibleItem + visibleItemCount;
            } else {
                fragment.shareText.setVisibility(View.GONE);
            }
        }
    }
}
