/*
 * Fades out the screen's animated view and hands the end of the fade to OverlayFadeEndListener,
 * which stops the service and calls removeOverlay. When there is no animated view, nothing is
 * faded: it sets OVERLAY_STOP_ITSELF and stops the service at once, calling releaseOverlay
 * instead.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * fades out the overlay and stops the service when the animation finishes
 */
class OverlayFadeRunnable implements Runnable {
    final ServiceOverlayScreen screen;

    OverlayFadeRunnable(ServiceOverlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Animation anim = AnimationUtils.loadAnimation(AntivirusApp.getAppContext(), R.anim.fade_out);
        if (screen.animatedView != null) {
            screen.animatedView.startAnimation(anim);
            anim.setAnimationListener(new OverlayFadeEndListener(this));
        } else {
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
            screen.stopSelf();
            screen.releaseOverlay();
            Log.d("AV", "stopSelf");
        }
    }
}
