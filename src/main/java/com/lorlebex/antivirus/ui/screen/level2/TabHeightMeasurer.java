/*
 * Copies the tab strip's current height into the fragment's listHeight. It is posted to run after
 * layout, so the value is the measured height.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class TabHeightMeasurer implements Runnable {

    final AppBackupFragment screen;

    TabHeightMeasurer(AppBackupFragment fragment) {
        screen = fragment;
    }

    @Override
    public void run() {
        screen.listHeight = screen.tabLayout.getHeight();
    }
}
