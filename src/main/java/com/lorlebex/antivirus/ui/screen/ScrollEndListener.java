package com.lorlebex.antivirus.ui.screen;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.ScrollListener;

class ScrollEndListener implements ScrollListener {

    final RiskFragment screen;

    ScrollEndListener(RiskFragment fragment) {
        screen = fragment;
    }

    @Override
    public void onScrollChanged(CustomScrollView customScrollView, int x, int y, int oldx, int oldy) {
        // We take the last child in the scrollview
        View view = customScrollView.getChildAt(customScrollView.getChildCount() - 1);
        // Zero when the last child's bottom meets the viewport's bottom, e.g. bottom 2000, height
        // 800, scrollY 1200.
        int diff = (view.getBottom() - (customScrollView.getHeight() + customScrollView.getScrollY()));

        if (diff == 0) {
            Log.e("AV", "reach the end");

        }

        // Ad visibility is reported on every scroll change, not only at the end.
        screen.trackAdImpressions();

    }
}
