/*
 * Scrolls to the locked count plus the recommended count when the unlocked pinned header is
 * clicked; header rows are not added in.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToUnlockedListener implements View.OnClickListener {
    final AppLockFragment fragment;

    ScrollToUnlockedListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.smoothScrollToPosition(fragment.lockedApps.size() + fragment.recommendedApps.size());
    }
}
