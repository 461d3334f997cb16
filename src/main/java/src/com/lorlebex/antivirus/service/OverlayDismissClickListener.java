/*
 * Handles overlay dismissal: it adds the package to the data manager's ignore list, sets
 * OVERLAY_STOP_ITSELF, stops the service and removes the overlay at once, with no animation or
 * click logging.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayDismissClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final String packageName;

    OverlayDismissClickListener(ServiceOverlayScreen screen, String packageName) {
        this.screen = screen;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        AntivirusApp.getDataManager().ignorePackage(packageName);
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        screen.stopSelf();
        screen.removeOverlay();
        Log.d("AV", "stopSelf");
    }
}
