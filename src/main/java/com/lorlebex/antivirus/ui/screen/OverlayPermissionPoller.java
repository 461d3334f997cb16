package com.lorlebex.antivirus.ui.screen;

class OverlayPermissionPoller implements Runnable {

    private final ActivityOverlayPermission activity;

    OverlayPermissionPoller(ActivityOverlayPermission activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startAnimations();
        // Reposts itself every 7800 ms, so it keeps running until removed from the handler.
        activity.handler.postDelayed(this, 7800);
    }

}
