/*
 * Runnable that calls the ad wall fragment's checkVisibleAds when run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class ScrollCheckTask implements Runnable {

    final AdWallFragment fragment;

    public void run()
    {
        fragment.checkVisibleAds();
    }

    ScrollCheckTask(AdWallFragment fragment)
    {
        this.fragment = fragment;
    }


}
