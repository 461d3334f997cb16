/*
 * Handles the overlay's Ignore button: like dismissal, it adds the package to the ignore list and
 * tears the overlay down at once, but first logs the click as browser or payment.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayIgnoreClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final NewAppInfo info;
    final String packageName;

    OverlayIgnoreClickListener(ServiceOverlayScreen screen, NewAppInfo info, String packageName) {
        this.screen = screen;
        this.info = info;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {

        // A null info picks the browser label; otherwise the payment one is used.
        if (info == null)
            AntivirusUtils.logButtonClick(screen, "/Notification_Browser/Ignore");
        else
            AntivirusUtils.logButtonClick(screen, "/Notification_Payment/Ignore");

        // In CheckRunningAppService, only browser events check isPackageIgnored before an overlay
        // is shown.
        AntivirusApp.getDataManager().ignorePackage(packageName);
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        screen.stopSelf();
        screen.removeOverlay();
        Log.d("AV", "stopSelf");

    }
}
