/*
 * Receives ViewPager page events for AppBackupFragment, but every callback is empty, so scrolling
 * or selecting a page triggers nothing here.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final AppBackupFragment screen;

    TabPageChangeListener(AppBackupFragment fragment) {
        screen = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
