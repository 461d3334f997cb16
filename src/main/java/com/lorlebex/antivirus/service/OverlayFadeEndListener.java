/*
 * Ends the overlay once its fade-out animation finishes. At the end it sets OVERLAY_STOP_ITSELF,
 * stops the service held by the owning OverlayFadeRunnable and removes the overlay; start and
 * repeat do nothing.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;

import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * this listener listens to the overlay fading event
 */
class OverlayFadeEndListener implements Animation.AnimationListener {
    /**
     * Read only to reach its screen.
     */
    final OverlayFadeRunnable runnable;

    OverlayFadeEndListener(OverlayFadeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);

        runnable.screen.stopSelf();
        runnable.screen.removeOverlay();
        Log.d("AV", "stopSelf");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
