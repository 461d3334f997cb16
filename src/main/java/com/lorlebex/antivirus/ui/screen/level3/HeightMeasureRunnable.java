/*
 * Records the version container's laid-out height in AboutFragment.versionHeight. It is posted on
 * the container so that it runs after layout.
 */
package com.lorlebex.antivirus.ui.screen.level3;

class HeightMeasureRunnable implements Runnable {

    final AboutFragment fragment;

    public HeightMeasureRunnable(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.versionHeight = fragment.versionLayout.getHeight();
    }

}
