/*
 * Smoothly scrolls the list back to its first row when the pinned sensitive header is tapped.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener{
    final AppLockSelectFragment fragment;
    ScrollToTopListener(AppLockSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.listView.smoothScrollToPosition(0);
    }
}
