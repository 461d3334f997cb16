/*
 * Ends the overlay when a fade-out animation finishes. It sets OVERLAY_STOP_ITSELF, then stops and
 * removes the overlay, reaching the screen through an OverlayCloseClickListener; start and repeat
 * do nothing.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;

import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * listener which listens to the overlay fading event
 */
class OverlayFadeListener implements Animation.AnimationListener {
    /**
     * Only its screen field is read, and only when the animation ends.
     */
    final OverlayCloseClickListener service;

    OverlayFadeListener(OverlayCloseClickListener service) {
        this.service = service;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);

        service.screen.stopSelf();
        service.screen.removeOverlay();
        Log.d("AV", "stopSelf");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
