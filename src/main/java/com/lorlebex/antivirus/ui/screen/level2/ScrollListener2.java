/*
 * Calls the ad wall's checkVisibleAds on every scroll change of the CustomScrollView; the old and
 * new scroll offsets are not passed along.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.ScrollListener;

class ScrollListener2 implements ScrollListener {

    final AdWallFragment fragment;

    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        fragment.checkVisibleAds();
    }

    ScrollListener2(AdWallFragment fragment) {
        this.fragment = fragment;
    }
}
