/*
 * Scrolls to position lockedApps.size() when the recommended pinned header is clicked; with three
 * locked apps that is index 3.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToRecommendedListener implements View.OnClickListener {
    final AppLockFragment fragment;

    ScrollToRecommendedListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.smoothScrollToPosition(fragment.lockedApps.size());
    }
}
