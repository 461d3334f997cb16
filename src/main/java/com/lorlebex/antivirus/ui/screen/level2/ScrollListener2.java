package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.ScrollListener;

/**
 * Forwards every scroll change to AdWallFragment.checkVisibleAds.
 */
class ScrollListener2 implements ScrollListener {

    final AdWallFragment fragment;

    public void onScrollChanged(CustomScrollView customscrollview, int i, int j, int k, int l) {
        fragment.checkVisibleAds();
    }

    ScrollListener2(AdWallFragment adwallfragment) {
        fragment = adwallfragment;
    }
}
