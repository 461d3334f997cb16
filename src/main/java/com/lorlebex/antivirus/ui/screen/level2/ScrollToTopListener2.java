/*
 * Scrolls back to position 0, the locked header row, when the locked pinned header is clicked.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToTopListener2 implements View.OnClickListener {
    final AppLockFragment fragment;

    ScrollToTopListener2(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.smoothScrollToPosition(0);
    }
}
