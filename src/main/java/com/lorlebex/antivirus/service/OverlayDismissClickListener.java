/*
 * On click, marks the package as ignored in the data store, sets the OVERLAY_STOP_ITSELF pref,
 * then stops the overlay service and releases its overlay.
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
        AntivirusApp.getDataStore().ignoreApp(packageName);
        // The flag is written before stopSelf, so it is already set when the service stops.
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        screen.stopSelf();
        screen.releaseOverlay();
        Log.d("AV", "stopSelf");

    }
}
