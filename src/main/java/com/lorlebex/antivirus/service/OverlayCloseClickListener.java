/*
 * Handles a click on the overlay's close control for ServiceOverlayScreen. When an overlay view is
 * present, it logs a close click, tagged as browser when appInfo is null and as payment otherwise.
 * It then fades the view out and leaves the teardown to OverlayFadeListener. With no overlay view,
 * it sets OVERLAY_STOP_ITSELF, stops the service and removes the overlay at once, without logging.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

//Inner class to handle close ad Overlay windows
class OverlayCloseClickListener implements View.OnClickListener {
    final NewAppInfo appInfo;
    final ServiceOverlayScreen service;

    OverlayCloseClickListener(ServiceOverlayScreen mService, NewAppInfo info) {
        service = mService;
        appInfo = info;
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click, even on the branch where the overlay view is null and the
        // animation goes unused.
        final Animation outAnimation = AnimationUtils.loadAnimation(AntivirusApp.getAppContext(), R.anim.fade_out);
        if (null != service.overlayView) {
            if (null == appInfo) {
                AntivirusUtils.logButtonClick(service, "/Notification_Browser/Close");
            } else {
                AntivirusUtils.logButtonClick(service, "/Notification_Payment/Close");
            }

            service.overlayView.startAnimation(outAnimation);
            outAnimation.setAnimationListener(new OverlayFadeListener(this));
        } else {
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
            service.stopSelf();
            service.removeOverlay();
            Log.d("AV", "stopSelf");
        }
    }
}
