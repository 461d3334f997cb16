package com.lorlebex.antivirus.ui.screen.level2;

/**
 * Posted one second after list cards are added, to log those already visible without a scroll.
 */
class AdWallRefreshTask implements Runnable {
    final AdWallFragment fragment;

    AdWallRefreshTask(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.logVisibleImpressions();
    }
}
