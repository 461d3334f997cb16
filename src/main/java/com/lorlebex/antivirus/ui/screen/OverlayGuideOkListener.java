package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * OK on the overlay guide logs the click, then closes the permission activity.
 */
class OverlayGuideOkListener implements View.OnClickListener {

    final ActivityOverlayPermission permissionActivity;

    OverlayGuideOkListener(ActivityOverlayPermission caller) {
        this.permissionActivity = caller;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(permissionActivity.getApplicationContext(), "App Lock/Accessibility Permission Request/Guide Dialog/OK");

        permissionActivity.finish();
    }
}
