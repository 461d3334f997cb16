package com.lorlebex.antivirus.ui.screen;

/**
 * Replays the guide animations every 7800 ms until it is removed from the handler.
 */
class PermissionPollTask implements Runnable {

    final ActivityOverlayPermission permissionActivity;

    PermissionPollTask(ActivityOverlayPermission caller) {

        permissionActivity = caller;
    }

    @Override
    public void run() {

        permissionActivity.startAnimations();

        permissionActivity.handler.postDelayed(this, 7800L);
    }
}
