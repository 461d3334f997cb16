/*
 * Detaches the overlay's root view from the window manager, and its secondary view too when one is
 * present.
 */
package com.lorlebex.antivirus.service;

/**
 * this task removes the overlay views from the window manager
 */
class OverlayRemoveViewsRunnable implements Runnable {

    final ServiceOverlayScreen screen;

    OverlayRemoveViewsRunnable(ServiceOverlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.windowManager.removeView(screen.rootView);
        if (screen.secondaryView != null) {
            screen.windowManager.removeView(screen.secondaryView);
            // Cleared after removal, so a later run skips the secondary view instead of removing
            // it again.
            screen.secondaryView = null;
        }
    }
}
