/*
 * Finishes the close started by OverlayCloseClickListener: when the fade-out ends, it sets
 * OVERLAY_STOP_ITSELF to true, stops the ServiceOverlayScreen service and removes its overlay,
 * reaching the screen through the click listener it was built with.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;

import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayCloseAnimationListener implements Animation.AnimationListener {

    final OverlayCloseClickListener closeListener;

    OverlayCloseAnimationListener(OverlayCloseClickListener listener) {
        closeListener = listener;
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
        closeListener.screen.stopSelf();
        closeListener.screen.removeOverlay();
        Log.d("AV", "stopSelf");
    }
}
