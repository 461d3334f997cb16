/*
 * Finishes the timed hide started by OverlayHideRunnable: when the fade-out ends, it sets
 * OVERLAY_STOP_ITSELF to true, stops the ServiceOverlayScreen service and removes its overlay,
 * reaching the screen through the runnable's field.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;

import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayHideAnimationListener implements Animation.AnimationListener {

    final OverlayHideRunnable hideRunnable;

    OverlayHideAnimationListener(OverlayHideRunnable hideRunnable) {
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        hideRunnable.screen.stopSelf();
        hideRunnable.screen.removeOverlay();
        Log.d("AV", "stopSelf");
    }
}
