/*
 * Detaches the screen's overlay view from its window manager, then any secondary view, clearing
 * that field so a later run skips it.
 */
package com.lorlebex.antivirus.service;

class OverlayRemoveViewRunnable implements Runnable {

    final ServiceOverlayScreen screen;

    OverlayRemoveViewRunnable(ServiceOverlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.windowManager.removeView(screen.overlayView);

        if (screen.secondaryView != null) {
            screen.windowManager.removeView(screen.secondaryView);
            screen.secondaryView = null;
        }
    }
}
