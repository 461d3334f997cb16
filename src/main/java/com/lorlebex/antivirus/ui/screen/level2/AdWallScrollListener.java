package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.ScrollListener;

/**
 * Rechecks ad impressions on every scroll move, so cards are logged as soon as they come into
 * view.
 */
class AdWallScrollListener implements ScrollListener {
    final AdWallFragment fragment;

    AdWallScrollListener(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        fragment.logVisibleImpressions();
    }
}
