/*
 * Handles the Ignore button on the overlay. It logs the click under a browser or a payment label,
 * records the package as ignored, sets OVERLAY_STOP_ITSELF, and stops and releases the overlay
 * service.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class OverlayIgnoreClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final NewAppInfo appInfo;
    final String packageName;

    OverlayIgnoreClickListener(ServiceOverlayScreen screen, NewAppInfo appInfo, String packageName) {
        this.screen = screen;
        this.appInfo = appInfo;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // A null appInfo is logged as the browser notification and any non-null one as the payment
        // notification; this label is the only use of appInfo.
        if (appInfo == null) {
            AntivirusUtils.logButtonClick(screen, "/Notification_Browser/Ignore");
        } else {
            AntivirusUtils.logButtonClick(screen, "/Notification_Payment/Ignore");
        }
        AntivirusApp.getDataStore().ignoreApp(packageName);
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        screen.stopSelf();
        screen.releaseOverlay();
        Log.d("AV", "stopSelf");
    }
}
